/*
 * Public-field holder for a pushed notice's title, text and link.
 */
package com.zt.station.features.push;

/**
 * A pushed notice kept as JSON under the "push_tips_content" pref.
 */
public class PushObject {
    public String title;
    public String content;
    public String url;
}
