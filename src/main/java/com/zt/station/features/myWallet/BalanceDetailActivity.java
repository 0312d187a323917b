/*
 * Shows the user's balance history as a paged list: the first page loads when the screen opens,
 * and scrolling to the last row requests the next page until the reported page total is reached.
 * Each reply is appended to the records list that the adapter shares, and loadingMore stops a
 * second request from starting while one is pending. A footer view shows that more pages remain.
 * If the first page fails, the no-records text replaces the list.
 */
package com.zt.station.features.myWallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.data.repository.user.UserRepository;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceDetail;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceDetailResult;
import com.example.mylibrary.domain.usecase.user.UserAccountBalanceDetailUseCase;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;
import com.zt.station.util.DialogUtil;
import com.zt.station.view.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class BalanceDetailActivity extends BaseActivity {
    @Bind(R.id.not_balance_detail)
    TextView mNoBalanceTextView;
    @Bind(R.id.balance_detail_list)
    ListView mBalanceListView;

    BalanceAdapter adapter;
    List<UserAccountBalanceDetail> records = new ArrayList<>();
    View footerView;
    /**
     * Page last requested, starting at 1; a failed later page sets it back by one.
     */
    int pageIndex = 1;
    /**
     * Page count from the latest reply; 0 until the first reply arrives.
     */
    int totalPages;

    /**
     * True while a page request is pending. showRecords and a failed later page clear it.
     */
    boolean loadingMore = false;

    private Dialog loadingDialog;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void dealClickAction(View v) {
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.balance_detail_title));
        getToolbarHelper().setLeftBackButton(this);

        // Either reply of loadPage dismisses this dialog.
        loadingDialog = DialogUtil.showLoadingDialog(this, "正在加载，请稍等", false, true);

        loadPage(pageIndex);

        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);

        mBalanceListView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Acts only when rows exist and the last position is visible; ListView.getCount
                // includes the footer when one is attached.
                if (mBalanceListView.getCount() != 0 && mBalanceListView.getLastVisiblePosition() >= mBalanceListView.getCount() - 1) {
                    if(!loadingMore){
                        loadingMore = true;
                        // On the last page loadingMore stays true, so every later scroll to the
                        // end takes the else branch and removes the footer. With totalPages 3, for
                        // example, pages 2 and 3 load and then the flag stays set.
                        if (pageIndex == totalPages) {
                            return;
                        } else {
                            pageIndex++;
                            loadPage(pageIndex);
                        }
                    }else{
                        // Reached while a request is pending or after the last page has loaded.
                        mBalanceListView.removeFooterView(footerView);
                    }



                }
            }
        });
    }

    private void loadPage(int pageIndex) {

        // The pageIndex parameter hides the field; the callbacks write
        // BalanceDetailActivity.this.pageIndex when they mean the field.
        UserAccountBalanceDetailUseCase useCase = new UserAccountBalanceDetailUseCase(new UserRepository());
        Map<String, String> params = new HashMap<>();
        params.put("token", Prefs.getString("user_token"));
        params.put("appType", "2");
        params.put("pageIndex", pageIndex + "");
        useCase.execute(new Subscriber<UserAccountBalanceDetailResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.dismissDialog(loadingDialog);
                if (records.isEmpty()) {
                    mNoBalanceTextView.setVisibility(View.VISIBLE);
                    mBalanceListView.setVisibility(View.GONE);
                } else {
                    // a later page failed: the rows shown stay, and the next scroll asks for that page again
                    BalanceDetailActivity.this.pageIndex = pageIndex - 1;
                    loadingMore = false;
                }
            }

            @Override
            public void onNext(UserAccountBalanceDetailResult userAccountBalanceDetailResult) {
                DialogUtil.dismissDialog(loadingDialog);
                if (userAccountBalanceDetailResult != null) {
                    mNoBalanceTextView.setVisibility(View.GONE);
                    mBalanceListView.setVisibility(View.VISIBLE);
                    totalPages = userAccountBalanceDetailResult.totalPage;
                    // The footer is shown while pages remain: page 1 of 3 adds it, and page 3 of 3
                    // removes it.
                    if (BalanceDetailActivity.this.pageIndex < totalPages) {
                        mBalanceListView.addFooterView(footerView);
                    } else {
                        mBalanceListView.removeFooterView(footerView);
                    }
                    showRecords(userAccountBalanceDetailResult.dataList);
                }


            }
        }, params);


    }

    private void showRecords(List<UserAccountBalanceDetail> list) {
        // The adapter is created once and holds this same records list, so new pages appear by
        // appending to records and notifying the adapter.
        if (adapter == null) {
            adapter = new BalanceAdapter();
            adapter.setRecords(records);
            mBalanceListView.setAdapter(adapter);
        }
        records.addAll(list);
        adapter.notifyDataSetChanged();
        // Clearing the flag lets the next scroll to the end request another page.
        loadingMore = false;
    }

    /**
     * Rows come from the list passed to setRecords. getCount reads that list directly, so
     * setRecords runs before the adapter is attached.
     */
    class BalanceAdapter extends BaseAdapter {
        private TextView typeText;
        private TextView timeText;
        private TextView amountText;
        private List<UserAccountBalanceDetail> records;

        public BalanceAdapter() {

        }

        public void setRecords(List<UserAccountBalanceDetail> records) {
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; ViewFinder.findCachedView
            // then looks up the three text views inside it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.balance_detail_item, null);
            }
            typeText = ViewFinder.findCachedView(convertView, R.id.balance_type);
            timeText = ViewFinder.findCachedView(convertView, R.id.balance_time);
            amountText = ViewFinder.findCachedView(convertView, R.id.balance_account);

            typeText.setText(records.get(position).typeDisplay);
            // createTime is a string of epoch milliseconds parsed with Long.valueOf; a non-numeric
            // value throws NumberFormatException. The pattern shows year, month, day, hour and
            // minute.
            timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(Long.valueOf(records.get(position).createTime))));
            amountText.setText(records.get(position).amountDisplay);
            return convertView;
        }
    }
}
