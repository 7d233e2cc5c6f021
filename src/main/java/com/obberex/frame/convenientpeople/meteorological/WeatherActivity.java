/*
 * Shows a weather screen with current conditions and a capped horizontal forecast strip at the
 * top, and below them a list that mixes category title rows with article rows.
 * onAfterSetContentView wires the views and starts two independent requests. getWeather fills the
 * header and forecastData. getCateList stores the categories in newsTitleData and, when there are
 * at least two, calls getNewsList for the first; its success then chains a call for the second,
 * and each call appends a title row and its articles to itemData. All requests are held in
 * mSubscriptions, their results are applied on the main thread, and onDestroy cancels them.
 */
package com.obberex.frame.convenientpeople.meteorological;

import toast.ToastHelper;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.WeatherAllVo;
import com.obberex.frame.entry.NewsInfoListResult;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.news.NewsDetailActivity;
import com.obberex.frame.news.NoTabNewsListActivity;
import com.obberex.frame.utils.DensityUtil;
import com.obberex.frame.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 气象服务
 */
public class WeatherActivity extends BaseActivity implements WeatherNewsListAdapter.ItemOnClickListener {

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.nestscrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview_disaster_epidemic)
    RecyclerView recyclerViewDisasterEpidemic;


    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_wind_humidity)
    TextView tvWindHumidity;
    /**
     * Backing list of MyAdapter; getWeather refills it in place, so the adapter keeps the same
     * list reference.
     */
    private List<WeatherAllVo.DailyForecastBean> forecastData = new ArrayList<>();
    /**
     * The requests in flight, cancelled in onDestroy so no answer lands on a closed screen.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Rows of the lower list, shared with the WeatherNewsListAdapter built on it. getNewsList only
     * appends to it, and onItemClick indexes it by adapter position.
     */
    private List<WeatherNewsItemVo> itemData = new ArrayList<>();
    /**
     * Categories from getCateList in server order; getNewsList uses positions 0 and 1 to order its
     * two fetches.
     */
    private List<WeatherNewsItemVo> newsTitleData = new ArrayList<>();

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_weather;
    }

    @Override
    protected String provideTitleName() {
        return "气象服务";
    }

    @Override
    protected boolean hasColorTranslucentStatusBar() {
        return false;
    }

    @Override
    protected void onAfterSetContentView() {
        // Pads the title bar by the status bar height so its content starts below the status bar.
        llTitleBar.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            float scale = 0;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
                // Fades the title bar's black background in over the first 200 px of scroll. At y
                // 100 the scale is 0.5 and alpha is 25; at 200 alpha reaches 50.
                if (y <= 200) {
                    scale = (float) y / 200;
                    alpha = (int) (50 * scale);
                    llTitleBar.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                } else if (alpha < 50) {
                    alpha = 50;
                    llTitleBar.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                }
            }
        });

        // Horizontal forecast strip; the cell width set in MyAdapter fits SHOW_DAY_COUNT days
        // across the screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new MyAdapter(this));
        recyclerView.addItemDecoration(new WeatherForecastItemDecoration(this));

        recyclerViewDisasterEpidemic.setLayoutManager(new LinearLayoutManager(this));
        WeatherNewsListAdapter weatherNewsListAdapter = new WeatherNewsListAdapter(this, itemData);
        weatherNewsListAdapter.setListener(this);
        recyclerViewDisasterEpidemic.setAdapter(weatherNewsListAdapter);


        // The two requests run independently, and neither waits for the other.
        getWeather();
        getCateList();
    }

    /**
     * 获取气象信息
     */
    private void getWeather() {
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext()).getWeatherInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<WeatherAllVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<WeatherAllVo> weatherAllVoBaseResult) {
                        // Only a success value of 1 updates the header; any other value is
                        // ignored, while network errors show a toast.
                        if (weatherAllVoBaseResult.success == 1) {
                            // Today's values come from the first entry of the date list, and the
                            // icon and weather text come from the first daily forecast.
                            WeatherAllVo.DateBean today = weatherAllVoBaseResult.data.getDate().get(0);
                            tvTemp.setText(today.getTemperature() + "°");
                            Glide.with(WeatherActivity.this).load(weatherAllVoBaseResult.data.getDaily_forecast().get(0).getCond().getCode_d()).into(ivWeather);
                            tvWeather.setText(weatherAllVoBaseResult.data.getDaily_forecast().get(0).getCond().getTxt_d());
                            tvDate.setText(weatherAllVoBaseResult.data.getLunar());
                            // Joins wind direction, power and humidity: the values 北风, 3 and 60
                            // give 北风3级 湿度60%.
                            tvWindHumidity.setText(today.getWdd() + today.getWind_power() + "级 " + "湿度" + today.getHumidity() + "%");

                            // Clearing and refilling the same list and then notifying lets
                            // MyAdapter show the new days. getItemCount still caps them at
                            // SHOW_DAY_COUNT.
                            forecastData.clear();
                            forecastData.addAll(weatherAllVoBaseResult.data.getDaily_forecast());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Holds the date, temperature range and icon views of one forecast day.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public TextView tv_temp;
        public ImageView iv_weather_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_temp = (TextView) itemView.findViewById(R.id.tv_temp);
            iv_weather_icon = (ImageView) itemView.findViewById(R.id.iv_weather_icon);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_weather, null);


            LinearLayout item = (LinearLayout) view.findViewById(R.id.item);

            // Each cell gets a fixed width so that SHOW_DAY_COUNT cells plus the dividers between
            // them fill the screen. A 1080 px screen with a 1 px divider gives (1080 - 1 × 5) / 6
            // = 179 px, and the integer division drops the remainder. If item has no layout params
            // they are created; otherwise the existing ones are adjusted.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 0.2f) * (WeatherForecastItemDecoration.SHOW_DAY_COUNT - 1)) / WeatherForecastItemDecoration.SHOW_DAY_COUNT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.width = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 0.2f) * (WeatherForecastItemDecoration.SHOW_DAY_COUNT - 1)) / WeatherForecastItemDecoration.SHOW_DAY_COUNT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            item.setLayoutParams(layoutParams);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_date.setText(forecastData.get(position).getDate());

            String temp = forecastData.get(position).getTmp().getMin() + "～" + forecastData.get(position).getTmp().getMax();
            // A range longer than 10 characters drops to text size 10 so it fits the narrow cell;
            // 12～18 has 5 characters and stays at 12.
            if (temp.length() > 10) {
                holder.tv_temp.setTextSize(10);
            } else {
                holder.tv_temp.setTextSize(12);
            }
            holder.tv_temp.setText(temp);
            Glide.with(context).load(forecastData.get(position).getCond().getCode_d()).into(holder.iv_weather_icon);
        }

        @Override
        public int getItemCount() {
            // Shows at most SHOW_DAY_COUNT days: 7 forecast days give 6 cells, and 4 days give 4.
            return forecastData == null ? 0 : (forecastData.size() > WeatherForecastItemDecoration.SHOW_DAY_COUNT ? WeatherForecastItemDecoration.SHOW_DAY_COUNT : forecastData.size());
        }
    }


    /**
     * Reserves a strip at the right of each forecast cell and paints it white.
     */
    class WeatherForecastItemDecoration extends RecyclerView.ItemDecoration {
        //分割线宽度0.2dp
        Context context;
        /**
         * Defaults to 1 px and is replaced in the constructor by 0.2 dp converted with dip2px.
         */
        int dividerWidth = 1;
        private Paint dividerPaint = new Paint();
        /**
         * Also used by MyAdapter to size each cell and by getItemCount to cap the number of cells.
         */
        private static final int SHOW_DAY_COUNT = 6;//显示未来几天的天气


        public WeatherForecastItemDecoration(Context context) {
            dividerWidth = DensityUtil.dip2px(context, 0.2f);
            dividerPaint.setColor(context.getResources().getColor(R.color.color_white));
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.left = 0;
            // Every item reserves dividerWidth px on its right for the divider drawn in onDraw.
            outRect.right = dividerWidth;

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            // Stops one short of the last visible child, so with 6 cells on screen 5 dividers are
            // drawn.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                // Drawn in the offset right of each child, so it follows scrolling. With a child
                // ending at 179 and a 1 px divider, it covers 179 to 180.
                c.drawRect(child.getRight(), 0, child.getRight() + dividerWidth, child.getHeight(), dividerPaint);

            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos is the clicked holder's adapter position, which matches an index into itemData
        // because the adapter was built on this list.
        WeatherNewsItemVo itemVo = itemData.get(pos);
        // Title rows open the category's full article list, and article rows open the article
        // detail with its id.
        if (itemVo.type == WeatherNewsListAdapter.ITEM_TYPE_TITLE) {
            Intent intent = new Intent(this, NoTabNewsListActivity.class);
            intent.putExtra(NoTabNewsListActivity.EXTRA_TYPE, 1);
            intent.putExtra(NoTabNewsListActivity.EXTRA_VO, itemData.get(pos));
            startActivity(intent);
        } else if (itemVo.type == WeatherNewsListAdapter.ITEM_TYPE_ITEM) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra(NewsDetailActivity.EXTRA_NEWS_TAB, itemData.get(pos));
            // Sets the row's name before its id is read: a row at position 5 gets 疫情信息 and one at
            // position 3 gets 灾情信息.
            itemData.get(pos).setName(pos > 4 ? "疫情信息" : "灾情信息");
            intent.putExtra(NewsDetailActivity.EXTRA_NEWS_ID, itemData.get(pos).getId());
            startActivity(intent);
        }
    }


    private void getCateList() {
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext()).getCateList(7)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<BaseResult<List<WeatherNewsItemVo>>>() {
                    @Override
                    public void call(BaseResult<List<WeatherNewsItemVo>> listBaseResult) {
                        // Runs on the io thread before the switch to the main thread, and marks
                        // every returned category as a title row so each can be added directly to
                        // itemData.
                        for (WeatherNewsItemVo tab : listBaseResult.data) {
                            tab.type = WeatherNewsListAdapter.ITEM_TYPE_TITLE;
                        }


                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<WeatherNewsItemVo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<WeatherNewsItemVo>> listBaseResult) {
                        if (listBaseResult.success == 1) {
                            // Stored first so that getNewsList can look up each category's
                            // position and the next category.
                            newsTitleData.clear();
                            newsTitleData.addAll(listBaseResult.data);

                            // Two categories are needed because getNewsList also fetches the
                            // second one; with only one category, no articles are loaded.
                            if (newsTitleData != null && newsTitleData.size() > 1) {
                                getNewsList(newsTitleData.get(0));
                            }
                        }


                    }
                }));
    }

    private void getNewsList(final WeatherNewsItemVo weatherNewsItemVo) {

        // Each reply appends to the end of itemData, and the second request starts only after the
        // first reply arrives, so the first category's rows always come before the second's.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext()).getNewsList2(3, 1, weatherNewsItemVo.id)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsInfoListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(NewsInfoListResult result) {
                        // This response counts as usable when success is 0, while the other two
                        // requests check for 1.
                        if (result.success == 0) {

                            for (WeatherNewsItemVo vo : newsTitleData) {
                                // The category row is found by matching the first article's
                                // type_name to a category name. A category with no articles gets
                                // no row. If no category matches, only the articles are appended.
                                if (!result.data.NewsInfo.isEmpty() && TextUtils.equals(result.data.NewsInfo.get(0).type_name, vo.name)) {
                                    itemData.add(vo);
                                    break;
                                }
                            }

                            // Each article is copied into a new row object marked as an item row,
                            // so the adapter and onItemClick treat it as an article.
                            List<WeatherNewsItemVo> newsItemVos = new ArrayList<>();
                            for (NewsInfoListResult.NewsItem item : result.data.NewsInfo
                                    ) {
                                WeatherNewsItemVo newsItemVo = new WeatherNewsItemVo();
                                newsItemVo.type = WeatherNewsListAdapter.ITEM_TYPE_ITEM;
                                newsItemVo.id = item.id;
                                newsItemVo.title = item.title;
                                newsItemVo.type_name = item.type_name;
                                newsItemVo.created = item.created;
                                newsItemVo.content = item.content;
                                newsItemVo.img_url = item.img_url;
                                newsItemVos.add(newsItemVo);

                            }
                            itemData.addAll(newsItemVos);

                            recyclerViewDisasterEpidemic.getAdapter().notifyDataSetChanged();

                            // Only the first category's reply starts another request, so at most
                            // two categories are loaded and the second reply ends the chain.
                            if (newsTitleData.indexOf(weatherNewsItemVo) == 0) {
                                getNewsList(newsTitleData.get(1));
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.clear();
        super.onDestroy();
    }
}
