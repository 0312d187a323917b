/*
 * Row that shows the current API base address and lets the user switch it through an action sheet.
 * Tapping the row opens a sheet with two preset addresses and a free-text entry. A preset goes
 * through selectUrl, which updates the row label and the RetrofitClient singleton's base URL. The
 * free-text entry opens an input dialog that passes the typed text straight to the client.
 * bindView must run before selectUrl, since bindView assigns urlText.
 */
package com.zt.station.features.debug.plugin.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.network.api.RetrofitClient;
import com.zt.station.R;
import com.zt.station.features.debug.plugin.DebugPlugin;
import com.zt.station.util.ActionSheet;

public class ApiUrlPlugin extends DebugPlugin {
    private TextView urlText;
    private View itemView;
    /**
     * The first two entries are preset base URLs. The third is only the label for the custom-input
     * option, and the chooser never passes it to setBaseUrl.
     */
    private static final String[] urls = {
            "https://restapi.service.example/",
            "http://mobileapi.service.example/",
            "输入地址"
    };

    public ApiUrlPlugin(Context context) {
        super(context);
    }

    private void showUrlChooser() {
        ActionSheet actionSheet = new ActionSheet(context);
        actionSheet.create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem(urls[0], ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Each listener hard-codes its own index instead of using position, so the
                        // sheet order must match the urls array.
                        selectUrl(0);
                    }
                })
                .addItem(urls[1], ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        selectUrl(1);
                    }
                })
                .addItem(urls[2], ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        final EditText editText = new EditText(context);
                        AlertDialog.Builder inputDialog = new AlertDialog.Builder(context);
                        inputDialog.setTitle("输入接口地址").setView(editText);
                        inputDialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The typed text is passed to the client as entered; on
                                        // this path the row label is not updated.
                                        RetrofitClient.getInstance().setBaseUrl(editText.getText().toString());
                                    }
                                }).show();
                    }
                })
                .show();
    }

    @Override
    public View createView(boolean isLast) {
        itemView = LayoutInflater.from(context).inflate(R.layout.plugin_api_url_item, null, false);
        bindView(itemView, isLast);
        return itemView;
    }

    @Override
    public String getTitle() {
        return "接口请求地址";
    }

    public void selectUrl(int index) {
        urlText.setText(urls[index]);
        RetrofitClient.getInstance().setBaseUrl(urls[index]);
    }

    public void bindView(final View view, boolean isLast) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(getTitle());
        urlText = (TextView) view.findViewById(R.id.tv_url);
        // The label starts at the first preset's value without reading the client's current base
        // URL.
        urlText.setText("https://restapi.service.example/");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUrlChooser();
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_line).getLayoutParams();
        // For the last row the divider's margins are set to zero; other rows keep whatever margins
        // the layout defines.
        if (params != null && isLast == true) {
            params.setMargins(0, 0, 0, 0);
        }
    }
}
