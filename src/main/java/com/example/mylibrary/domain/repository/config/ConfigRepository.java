/*
 * Contract for fetching server configuration: a string parameter map goes in and an Observable of
 * ConfigEntity comes out.
 */
package com.example.mylibrary.domain.repository.config;

import com.example.mylibrary.domain.model.response.config.ConfigEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/>
 * 根据key获取服务器配置
 */
public interface ConfigRepository	{

	Observable<ConfigEntity> fetchConfig(Map<String, String> map);
}
