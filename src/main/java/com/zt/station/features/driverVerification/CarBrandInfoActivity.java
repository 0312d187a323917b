/*
 * Lets the user pick a car brand, then a model, then a colour, and returns the choice to the
 * caller as an activity result. Brands are fetched on start. normalizeBrands tags each brand with
 * a section letter and sorts the list, then groupBrands builds the section titles and start
 * offsets that BrandListAdapter and the letter bar use to jump to sections and pin headers.
 * Tapping a brand fetches its model rows into modelList. Picking a model filters those rows into
 * ColorAdapter, and picking a colour fills the selected* fields and finishes through returnResult.
 */
package com.zt.station.features.driverVerification;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.remote.carbrand.CarBrandRemoteDataSource;
import com.example.mylibrary.remote.cardatainfo.CarDataInfoRemoteDataSource;
import com.example.mylibrary.domain.model.response.carBrand.CarBrandEntity;
import com.example.mylibrary.domain.model.response.carBrand.CarBrandModelEntity;
import com.example.mylibrary.domain.model.response.carDataInfo.CarDataInfoEntity;
import com.example.mylibrary.domain.model.response.carDataInfo.CarModelDataEntity;
import com.example.mylibrary.domain.usecase.carbrand.CarBrandUseCase;
import com.example.mylibrary.domain.usecase.cardatainfo.CarDataInfoUseCase;
import com.socks.library.KLog;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CarBrandInfoActivity extends BaseActivity {
    /**
     * Brands from the last brand response. After normalizeBrands each brand field carries a
     * one-character section prefix plus "-", and the list order is the row order of the brand
     * list.
     */
    List<CarBrandModelEntity> brandList;

    /**
     * Prefix-free name of the last tapped brand row; returnResult sends it as the "brand" extra.
     */
    String selectedBrand;
    String selectedModel;
    String selectedColorCode;
    String selectedColorName;

    /**
     * All model rows of the last data-info response. showModels lists their model names, and
     * showColors collects every row whose model matches the picked one.
     */
    List<CarModelDataEntity> modelList;

    private PinnedHeaderListView brandListView;
    private BrandListAdapter brandAdapter;
    private BladeView letterBar;

    /**
     * Section title to prefix-free brand names; outside groupBrands' own adds it is read only to
     * size each section.
     */
    private Map<String, List<String>> brandsBySection;
    private List<String> sectionTitles;
    /**
     * Parallel to sectionTitles: the list position of each section's first row, in ascending
     * order.
     */
    private List<Integer> sectionStarts;
    /**
     * Title to the same start position, looked up by the letter bar.
     */
    private Map<String, Integer> sectionIndexMap;

    ListView modelListView;
    ListView colorListView;

    CarBrandUseCase brandRequest;

    private Dialog loadingDialog;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_car_brand_info;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.select_brand_title));
        getToolbarHelper().setLeftBackButton(this);
        loadBrands();
    }

    @Override
    protected void dealClickAction(View view) {

    }

    /**
     * Rewrites each brand as "<section>-<name>" in place and sorts by that string, so rows of one
     * section sit together. For example indexLetter 'b' with brand "BMW" becomes "B-BMW", and a
     * digit index letter gives "#-…".
     */
    public void normalizeBrands(List<CarBrandModelEntity> brands) {
        for (int i = 0; i < brands.size(); i++) {
            CarBrandModelEntity carBrandModelEntity = brands.get(i);
            // indexLetter must render to at least one character, otherwise charAt(0) throws.
            char head = String.valueOf(brands.get(i).indexLetter).toUpperCase().charAt(0);
            if (head >= 'A' && head <= 'Z') {
                carBrandModelEntity.brand = (String.valueOf(head) + "-" + brands.get(i).brand);
            } else {
                carBrandModelEntity.brand = ("#" + "-" + brands.get(i).brand);
            }
        }

        // Because every string now starts with its section character, a plain string sort keeps
        // each section contiguous and puts '#' (which sorts before 'A') first. This matches the
        // later sort of sectionTitles, so section starts line up with list positions.
        Collections.sort(brands, new Comparator<CarBrandModelEntity>() {
            @Override
            public int compare(CarBrandModelEntity o1, CarBrandModelEntity o2) {
                return o1.brand.compareTo(o2.brand);
            }
        });

        // groupBrands reads the brandList field, not the brands parameter, so callers must pass
        // brandList itself, as handleBrandEntity does.
        groupBrands();

    }

    /**
     * Builds the section tables from the already-sorted brandList, then binds the views.
     */
    private void groupBrands() {
        sectionTitles = new ArrayList<>();
        brandsBySection = new HashMap<String, List<String>>();
        sectionStarts = new ArrayList<>();
        sectionIndexMap = new HashMap<>();

        for (int i = 0; i < brandList.size(); i++) {
            String singlecharacter = brandList.get(i).brand.substring(0, 1);
            // After normalizeBrands the first character is either A–Z or '#', so letter sections
            // take this branch and '#' rows take the else branch.
            if (singlecharacter.matches("^[a-z,A-Z].*$")) {
                if (sectionTitles.contains(singlecharacter)) {
                    // Cutting after the first "-" drops only the added prefix, so brand names that
                    // themselves contain dashes survive intact.
                    brandsBySection.get(singlecharacter).add(brandList.get(i).brand.substring((brandList.get(i).brand.indexOf("-") + 1),
                            brandList.get(i).brand.length()));

                } else {
                    sectionTitles.add(singlecharacter);
                    List<String> value = new ArrayList<>();
                    value.add(brandList.get(i).brand.substring((brandList.get(i).brand.indexOf("-") + 1),
                            brandList.get(i).brand.length()));
                    brandsBySection.put(singlecharacter, value);
                }
            } else {
                if (sectionTitles.contains("#")) {
                    brandsBySection.get("#").add(brandList.get(i).brand.substring((brandList.get(i).brand.indexOf("-") + 1),
                            brandList.get(i).brand.length()));

                } else {
                    sectionTitles.add("#");
                    List<String> value = new ArrayList<>();
                    value.add(brandList.get(i).brand.substring((brandList.get(i).brand.indexOf("-") + 1),
                            brandList.get(i).brand.length()));
                    brandsBySection.put("#", value);
                }
            }
        }

        // Sorting puts "#" ahead of the letters, the same order the brand sort produced.
        Collections.sort(sectionTitles);
        // Running total of section sizes. Sections "#"(2), "A"(3), "B"(1) give starts 0, 2, 5.
        int count = 0;
        for (int i = 0; i < sectionTitles.size(); i++) {
            sectionIndexMap.put(sectionTitles.get(i), count);
            sectionStarts.add(count);
            count = count + brandsBySection.get(sectionTitles.get(i)).size();
        }
        // Views are bound only once data exists, and each brand response rebinds them with a new
        // adapter.
        bindViews();
    }

    private void bindViews() {
        brandListView = (PinnedHeaderListView) findViewById(R.id.friends_display);
        letterBar = (BladeView) findViewById(R.id.friends_myletterlistview);
        modelListView = (ListView) findViewById(R.id.brand_model_list);
        colorListView = (ListView) findViewById(R.id.brand_color_list);

        letterBar.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // Letters with no brands have no map entry and are ignored.
                if (sectionIndexMap.get(s) != null) {
                    brandListView.setSelection(sectionIndexMap.get(s));
                }
            }
        });
        // The adapter shares brandList, sectionTitles and sectionStarts with the activity rather
        // than holding its own copies.
        brandAdapter = new BrandListAdapter(this, brandList, sectionTitles, sectionStarts);
        brandListView.setAdapter(brandAdapter);
        brandListView.setOnScrollListener(brandAdapter);
        // The header is set after the adapter: setPinnedHeaderView requests a layout, and onLayout
        // then calls updatePinnedHeader, which uses the adapter stored by setAdapter.
        brandListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.listview_head, brandListView, false));

    }

    /**
     * Supplies brand rows, maps between positions and sections through sectionStarts, and tells
     * the pinned-header list how to draw its header.
     */
    private class BrandListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
        private List<CarBrandModelEntity> brands;
        private List<String> sections;
        private List<Integer> sectionStarts;
        private LayoutInflater inflater;
        private int pinnedSection = -1;

        public BrandListAdapter(Context context, List<CarBrandModelEntity> brands, List<String> sectionTitles, List<Integer> sectionStarts) {
            inflater = LayoutInflater.from(context);
            this.brands = brands;
            sections = sectionTitles;
            this.sectionStarts = sectionStarts;
        }

        /**
         * For starts 0, 2, 5: position 1 is the last row before section 1 starts, so the header is
         * pushed up. Position 3 is visible. Position 5 is in the last section, where the next
         * start is -1, so it is visible.
         */
        @Override
        public int getHeaderState(int i) {
            int state = PinnedHeaderListView.PINNED_HEADER_GONE;
            if (i < 0 || pinnedSection != -1 && pinnedSection == i) {
                return PinnedHeaderListView.PINNED_HEADER_GONE;
            }
            pinnedSection = -1;
            int nextSection = getPositionForSection(getSectionForPosition(i) + 1);
            state = nextSection != -1 && i == nextSection - 1 ?
                    PinnedHeaderListView.PINNED_HEADER_PUSHED_UP :
                    PinnedHeaderListView.PINNED_HEADER_VISIBLE;

            return state;
        }

        @Override
        public void configurePinnedHeader(View view, int firstVisibleItem, int alpha) {
            // Sets the title of the section holding the first visible row into the pinned header
            // view.
            int section = getSectionForPosition(firstVisibleItem);
            String title = (String) getSections()[section];
            TextView tv = (TextView) view.findViewById(R.id.friends_list_header_text);
            tv.setText(title);
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getPositionForSection(int section) {
            return section >= 0 && section < sections.size() ? sectionStarts.get(section) : -1;
        }

        /**
         * Returns the section whose start is the greatest one not above position. With starts 0,
         * 2, 5 and position 3, binarySearch misses and returns -(2)-1 = -3, and -(-3)-2 gives
         * section 1. Position 5 is an exact hit, giving section 2.
         */
        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= getCount()) {
                return -1;
            }
            // The Object[] search compares Integers by natural order, which depends on
            // sectionStarts being ascending.
            int index = Arrays.binarySearch(sectionStarts.toArray(), position);
            return index >= 0 ? index : -index - 2;
        }

        @Override
        public Object[] getSections() {
            return sections.toArray();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int section = getSectionForPosition(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item, null);
            }

            LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.friends_item_header_parent);
            TextView headerTv = (TextView) convertView.findViewById(R.id.friends_item_header_text);

            // Only the first item of a section shows the section header
            if (getPositionForSection(section) == position) {
                headerLayout.setVisibility(View.VISIBLE);
                headerTv.setText(sections.get(section));
            } else {
                headerLayout.setVisibility(View.GONE);
            }

            final TextView itemTv = (TextView) convertView.findViewById(R.id.friends_item);
            // Shows the name without its section prefix.
            itemTv.setText(brands.get(position).brand.substring((brands.get(position).brand.indexOf("-") + 1),
                    brands.get(position).brand.length()));
            // The listener is set again on every bind, so a recycled row loads the brand it
            // currently shows.
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the displayed prefix-free name, which also becomes selectedBrand.
                    loadModels(itemTv.getText().toString());
                }
            });
            return convertView;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    /**
     * Shows a loading dialog and requests the brand list with the stored user token and appType
     * "2".
     */
    private void loadBrands() {
        /**
         * 加载中对话框
         */
        loadingDialog = DialogUtil.showLoadingDialog(CarBrandInfoActivity.this,
                getString(R.string.select_brand_loading), false, true);
        brandRequest = new CarBrandUseCase(new CarBrandRemoteDataSource());
        //添加请求数据
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("token", Prefs.getString("user_token"));
        mapParam.put("appType", "2");

        brandRequest.execute(new Observer<CarBrandEntity>() {
            @Override
            public void onCompleted() {
                // The dialog is closed on completion or on error, and also inside
                // handleBrandEntity.
                DialogUtil.dismissDialog(loadingDialog);
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtils.show(CarBrandInfoActivity.this,e.toString());
            }

            @Override
            public void onNext(CarBrandEntity carBrandEntity) {
                handleBrandEntity(carBrandEntity);
            }
        }, mapParam);
    }

    /**
     * A null entity is ignored, leaving brandList unset and no views bound.
     */
    void handleBrandEntity(CarBrandEntity carBrandEntity) {
        if (carBrandEntity != null) {
            brandList = carBrandEntity.dataList;
            /**
             * 关闭进度
             */
            DialogUtil.dismissDialog(loadingDialog);
            // Starts the chain normalizeBrands → groupBrands → bindViews.
            normalizeBrands(brandList);

        }
    }

    /**
     * Shows the model names of modelList in order; tapping one moves on to showColors.
     */
    private void showModels() {
        modelListView.setVisibility(View.VISIBLE);
        final List<String> modelNames = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            modelNames.add(modelList.get(i).model);
        }
        CommonUtils.removeDuplicates(modelNames);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.textview_item, modelNames);
        modelListView.setAdapter(adapter);

        // The click reads modelNames, the same list object the adapter displays, so positions
        // match rows.
        modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showColors(modelNames.get(position));
            }
        });
    }

    /**
     * Records the tapped brand, hides both the model and colour lists, and requests model rows for
     * that brand.
     */
    private void loadModels(String brand) {
        if (!TextUtils.isEmpty(selectedBrand)) {
            selectedBrand = "";
        }
        selectedBrand = brand;
        // Both lists stay hidden until new rows arrive, so choices from the previous brand cannot
        // be picked.
        modelListView.setVisibility(View.GONE);
        colorListView.setVisibility(View.GONE);
        CarDataInfoUseCase modelAndColorRequest = new CarDataInfoUseCase(new CarDataInfoRemoteDataSource());
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("token", Prefs.getString("user_token"));
        mapParam.put("brand", brand);
        mapParam.put("appType", "2");

        // No loading dialog here. An error only shows a toast, and the lists stay hidden.
        modelAndColorRequest.execute(new Observer<CarDataInfoEntity>() {
            @Override
            public void onCompleted() {
                KLog.e("getModelAndColor--onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(CarBrandInfoActivity.this, e.toString());
            }

            @Override
            public void onNext(CarDataInfoEntity carDataInfoEntity) {
                handleDataInfo(carDataInfoEntity);
            }

            public void handleDataInfo(CarDataInfoEntity carDataInfoEntity) {
                if (carDataInfoEntity != null) {
                    // Replaces the rows that showColors filters later.
                    modelList = carDataInfoEntity.dataList;
                    showModels();

                }
            }
        }, mapParam);
    }

    /**
     * Makes the colour list visible, records the model, and lists every modelList row with that
     * model.
     */
    private void showColors(String model) {

        colorListView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(selectedModel)) {
            selectedModel = "";
        }
        selectedModel = model;
        final List<CarModelDataEntity> colorModels = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).model.equals(model)) {
                colorModels.add(modelList.get(i));
            }
        }
        // With no matching row, the colour list keeps whatever adapter and click listener it last
        // had.
        if (colorModels.size() > 0) {
            ColorAdapter adapter = new ColorAdapter();
            adapter.setColors(colorModels);
            colorListView.setAdapter(adapter);

            colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!TextUtils.isEmpty(selectedColorCode)) {
                        selectedColorCode = "";
                    }
                    // colorModels is the same list handed to the adapter, so the clicked position
                    // indexes the displayed row.
                    selectedColorCode = colorModels.get(position).colorCode;
                    if (!TextUtils.isEmpty(selectedColorName)) {
                        selectedColorName = "";
                    }
                    selectedColorName = colorModels.get(position).colorName;
                    returnResult();
                }
            });
        }
    }

    /**
     * Shows a name and a colour swatch for each model row given through setColors.
     */
    private class ColorAdapter extends BaseAdapter {

        private List<CarModelDataEntity> colors = new ArrayList<>();


        public void setColors(List<CarModelDataEntity> colors) {
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.size() > 0 ? colors.size() : 0;
        }

        /**
         * Returns the position, not the row; the click listener reads colorModels directly
         * instead.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({"InflateParams", "NewApi"})
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ColorViewHolder holder = null;

            if (convertView == null) {
                holder = new ColorViewHolder();
                convertView = LayoutInflater.from(CarBrandInfoActivity.this).inflate(R.layout.car_brand_color_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.color_name);
                holder.swatchView = (ImageView) convertView.findViewById(R.id.color_code);
                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }
            holder.nameView.setText(colors.get(i).colorName);

            // Each bind starts from a private copy of the grey swatch, so rows never share or keep a colour.
            GradientDrawable myGrad = (GradientDrawable) getResources().getDrawable(R.drawable.circle_swatch).mutate();
            holder.swatchView.setBackground(myGrad);
            // An empty code keeps the default swatch. An exact, case-sensitive "#FFFFFF" swaps in
            // a separate white drawable. Any other code goes through Color.parseColor, which
            // throws IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(colors.get(i).colorCode)) {
                if (!"#FFFFFF".equals(colors.get(i).colorCode)) {
                    myGrad.setColor(Color.parseColor(colors.get(i).colorCode));
                } else {
                    holder.swatchView.setBackground(getResources().getDrawable(R.drawable.circle_white));
                }
            }
            return convertView;
        }


        public final class ColorViewHolder {
            public TextView nameView;
            public ImageView swatchView;
        }
    }

    /**
     * Returns brand, model, colour code and colour name as extras with RESULT_OK and closes the
     * screen.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtra("brand", selectedBrand);
        result.putExtra("model", selectedModel);
        result.putExtra("colorCode", selectedColorCode);
        result.putExtra("colorName", selectedColorName);
        setResult(RESULT_OK, result);
        finish();
    }
}
