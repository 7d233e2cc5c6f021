/*
 * Runs the price screens end to end under Robolectric against StubServer, reached as a user
 * reaches them from the home screen's price entry. Each check reads the expected rows straight
 * from the stub's HTTP API with api(), formats them with rows(), and compares them with what the
 * lists show, collected by texts(). Every test starts with openPrices, which opens the price list
 * with its first tab loaded. Every activity built here is recorded in opened and torn down after
 * the test. The tests cover market choice and refresh, search by hot tag, typed text and paging,
 * the trend and map detail, an empty search, and leaving the detail screen before its answers
 * arrive.
 */
package com.obberex.frame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obberex.frame.bean.MarketPriceItemVo;
import com.obberex.frame.bean.PriceTrendItemVo;
import com.obberex.frame.convenientpeople.price.MarketListActivity;
import com.obberex.frame.convenientpeople.price.PriceListByXYActivity;
import com.obberex.frame.convenientpeople.price.detail.PriceMapFragment;
import com.obberex.frame.convenientpeople.price.detail.PriceTrendAndMapActivity;
import com.obberex.frame.convenientpeople.price.detail.PriceTrendFragment;
import com.obberex.frame.convenientpeople.price.detail.PriceTrendView;
import com.obberex.frame.convenientpeople.price.query.HotTagFragment;
import com.obberex.frame.convenientpeople.price.query.ImmediateClassListFragmnet;
import com.obberex.frame.convenientpeople.price.query.PriceListByClassActivity;
import com.obberex.frame.convenientpeople.price.query.PriceListByClassFragment;
import com.obberex.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prices by market, price search, price trend and map, from the home tab's price entry. */
public class PricesTest extends AppTest {

    /**
     * The default market: the title and every row name it until another market is chosen from the
     * market list.
     */
    private static final String SUZHOU = "苏州市南环桥农副产品批发市场";
    /**
     * Controllers of every screen the test built, in build order, so closeScreens can take each
     * one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** EventBus outlives a test: screens left registered would answer the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // The steps run in lifecycle order, so each screen gets the same pause, stop and
            // destroy callbacks it would get on leaving normally.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a clear message when navigation started some other screen, before an activity
        // is built from an intent meant for another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create through resume and makes the screen visible, and the controller is
        // kept for teardown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The price screen as the home tab's 价格查询 entry opens it, with the default market's vegetables shown. The market
     * list answers after the screen is laid out, as on a phone, or with answerFirst before it, as from a fast server.
     */
    private PriceListByXYActivity openPrices(boolean answerFirst) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, R.id.tv_price_query);
        // nextStarted gives the intent that the click on the home screen's entry started.
        Intent intent = nextStarted(main);
        assertEquals(PriceListByXYActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built but not set up, so its lifecycle can be driven in either of the
        // two orders below.
        ActivityController<PriceListByXYActivity> c = Robolectric.buildActivity(PriceListByXYActivity.class, intent);
        opened.add(c);
        if (answerFirst) {
            // Only create runs here, and the wait holds until mMarketVo is set, so the market list
            // has answered before start, postCreate, resume and visible run.
            c.create();
            await("the market list", () -> c.get().mMarketVo != null);
            c.start().postCreate(null).resume().visible();
        } else {
            // setup runs while this thread holds the stub's static LOCK monitor, so any stub code
            // that synchronizes on it waits until the screen is laid out.
            synchronized (ReflectionHelpers.getStaticField(StubServer.class, "LOCK")) {
                c.setup();
            }
        }
        PriceListByXYActivity prices = c.get();
        // The first tab's data is the sign that the market list arrived and the vegetable load
        // completed.
        await("the default market's vegetables", () -> !adapter(tab(prices, "蔬菜类")).getData().isEmpty());
        // Rules out a network-error toast, so a failed load can't pass as an empty screen.
        assertNotEquals("网络异常", lastToast());
        return prices;
    }

    @Test
    public void threeTabsAtDefaultAndChosenMarket() throws Exception {
        PriceListByXYActivity prices = openPrices(false);
        TextView title = prices.findViewById(R.id.tv_title);
        assertEquals(SUZHOU, title.getText().toString());
        assertTabShows(prices, 0, "蔬菜类", SUZHOU);
        assertTabShows(prices, 1, "水果类", SUZHOU);
        assertTabShows(prices, 2, "肉类", SUZHOU);

        // refresh reloads the visible tab with the spinner
        int before = StubServer.requests().size();
        prices.findViewById(R.id.iv_refresh).performClick(); // no idle, so the answer can't land first
        // The 肉类 tab is current after the assertTabShows call for tab 2, so its SwipeRefreshLayout
        // parent is the one that must show the spinner.
        assertTrue(((SwipeRefreshLayout) tab(prices, "肉类").getParent()).isRefreshing());
        // The refresh must request the 肉类 type, with the type URL-encoded as the app sends it.
        await("the refresh", () -> StubServer.requests().subList(before, StubServer.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET /api/getPriceListByXY?type=" + enc("肉类"))));
        assertTabShows(prices, 2, "肉类", SUZHOU);

        // the market list filters as one types; the chosen market reloads every tab
        click(prices, R.id.tv_title);
        // Tapping the title starts the market list.
        MarketListActivity markets = open(MarketListActivity.class, nextStarted(prices));
        RecyclerView list = markets.findViewById(R.id.recyclerview);
        // The stub's full market list, so the unfiltered count can be checked against it.
        JsonArray all = api("getMarketList").getAsJsonArray("data");
        await("the markets", () -> list.getAdapter().getItemCount() == all.size());
        EditText search = markets.findViewById(R.id.edt_search);
        // "物流中心" matches exactly two market names, in this order.
        search.setText("物流中心");
        assertEquals(List.of("南京农副产品物流中心", "杭州农副产品物流中心"), texts(list, R.id.tv_market));
        // Text that matches no market empties the list.
        search.setText("不存在");
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing the box brings back every market.
        search.setText("");
        assertEquals(all.size(), texts(list, R.id.tv_market).size());
        search.setText("南京");
        assertEquals(List.of("南京农副产品物流中心"), texts(list, R.id.tv_market));
        // Picking the only match closes the market list and renames the price screen.
        tap(list, 0);
        assertTrue(markets.isFinishing());
        assertEquals("南京农副产品物流中心", title.getText().toString());
        String[] classes = {"蔬菜类", "水果类", "肉类"};
        // Every tab, not just the visible one, must reload for the chosen market.
        for (int i = 0; i < classes.length; i++) {
            assertTabShows(prices, i, classes[i], "南京农副产品物流中心");
        }
    }

    @Test
    public void searchByHotTagTypedTextAndPages() throws Exception {
        // The fast-server order: the market list answers before the screen is laid out.
        PriceListByXYActivity prices = openPrices(true);
        click(prices, R.id.iv_search);
        PriceListByClassActivity search = open(PriceListByClassActivity.class, nextStarted(prices));
        // Before anything is typed, the search screen shows the hot tags.
        assertTrue(fragment(search, HotTagFragment.class).isVisible());

        // a hot tag searches page 1 of its prices across markets
        click(fragment(search, HotTagFragment.class).getView().findViewById(R.id.tv1));
        EditText box = search.findViewById(R.id.edt_search);
        assertEquals("白菜", box.getText().toString());
        PriceListByClassFragment results = fragment(search, PriceListByClassFragment.class);
        assertTrue(results.isVisible());
        RecyclerView rv = results.getView().findViewById(R.id.recyclerview);
        // The app asks for pages of 15 rows.
        await("page 1", () -> adapter(rv).getData().size() == 15);
        // The same query as the app's first page, read straight from the stub so the expected rows
        // come from its data.
        JsonArray page1 = api("searchPriceListByDateAndClass", "keyword", "白菜", "page", "1", "size", "15", "location", ",")
                .getAsJsonObject("data").getAsJsonArray("datas");
        // Only the first 15 rows are compared, because page 2 can be appended as soon as the list
        // reaches its end.
        assertEquals(rows(page1, "白菜|{price}元/公斤|{market}"), texts(rv, R.id.tv_name, R.id.tv_price, R.id.tv_market).subList(0, 15));
        // texts() scrolled every row into view, so the list reached its end; page 2 then brings
        // the count to 30.
        await("page 2 after scrolling to the end", () -> adapter(rv).getData().size() == 30);

        // clearing the box brings the hot tags back; typed text shows live matches
        type(box, "");
        assertTrue(fragment(search, HotTagFragment.class).isVisible());
        // "西" matches two products, in this order.
        type(box, "西");
        ImmediateClassListFragmnet matches = fragment(search, ImmediateClassListFragmnet.class);
        RecyclerView mrv = matches.getView().findViewById(R.id.recyclerview);
        await("the matches", () -> mrv.getAdapter().getItemCount() == 2);
        assertTrue(matches.isVisible());
        assertEquals(List.of("西红柿", "西瓜"), texts(mrv, R.id.tv_market));

        // a match searches that product; scrolling to the end loads page after page until the end
        tap(mrv, 0);
        assertEquals("西红柿", box.getText().toString());
        assertTrue(results.isVisible());
        // The stub's total count for 西红柿 is used to know when every page has loaded.
        int total = api("searchPriceListByDateAndClass", "keyword", "西红柿", "page", "1", "size", "15", "location", ",")
                .getAsJsonObject("data").get("count").getAsInt();
        // Each poll scrolls to the last item and lays the list out, so the load-more footer at the
        // end is bound and can ask for the next page. The loop stops once the footer reads 没有更多了.
        await("the end of the list", () -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            lay(rv);
            // The last adapter position is the footer, not a data row, which is why its itemView
            // is read as a single TextView.
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            return last != null && "没有更多了".equals(((TextView) last.itemView).getText().toString());
        });
        // The rows loaded across all pages add up to the stub's count.
        assertEquals(total, adapter(rv).getData().size());
        assertEquals("西红柿", texts(rv, R.id.tv_name).get(0));
        // The last page requested is total / 15 + 1. For example, a count of 40 gives 40 / 15 = 2,
        // plus 1 = page 3, which holds rows 31 to 40.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("keyword=" + enc("西红柿")) && r.contains("page=" + (total / 15 + 1))));

        // a result opens its trend and map, named by the product searched
        tap(rv, 20);
        Intent trend = nextStarted(search);
        assertEquals(PriceTrendAndMapActivity.class.getName(), trend.getComponent().getClassName());
        // The detail receives the row as the serializable ITEMVO extra; its cate is the searched
        // product and its market is the tapped row's market.
        MarketPriceItemVo item = (MarketPriceItemVo) trend.getSerializableExtra("ITEMVO");
        assertEquals("西红柿", item.getCate());
        assertEquals(((MarketPriceItemVo) adapter(rv).getData().get(20)).getMarket(), item.getMarket());
    }

    @Test
    public void trendAndMapOfARow() throws Exception {
        PriceListByXYActivity prices = openPrices(false);
        RecyclerView rv = tab(prices, "蔬菜类");
        // Row 1 of the vegetable tab opens its trend and map.
        tap(rv, 1);
        PriceTrendAndMapActivity detail = open(PriceTrendAndMapActivity.class, nextStarted(prices));
        String cate = ((MarketPriceItemVo) adapter(rv).getData().get(1)).getCate();
        // The detail screen's title is the row's cate.
        assertEquals(cate, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        // the trend: the newest seven prices charted oldest first, and the whole history listed
        JsonArray history = api("getPriceListByMarketAndClass", "cate", cate, "market", SUZHOU).getAsJsonArray("data");
        assertTrue(history.size() > 7);
        RecyclerView trend = fragment(detail, PriceTrendFragment.class).getView().findViewById(R.id.recyclerview);
        await("the trend", () -> adapter(trend).getData().size() == history.size());
        PriceTrendView chart = detail.findViewById(R.id.chart);
        // The chart's points are read by reflection from its mData field.
        List<PriceTrendItemVo> points = ReflectionHelpers.getField(chart, "mData");
        assertEquals(7, points.size());
        // The history is newest first, and the chart shows the newest seven oldest first. So point
        // i is history[6 - i]: point 0 is history[6], and point 6 is history[0].
        for (int i = 0; i < 7; i++) {
            JsonObject day = history.get(6 - i).getAsJsonObject();
            assertEquals(day.get("date").getAsString(), points.get(i).getDate());
            assertEquals(day.get("price").getAsDouble(), points.get(i).getPrice(), 0);
        }
        // The list below the chart shows the whole history, in the server's order.
        assertEquals(rows(history, "{date}|{price}|{increase}"), texts(trend, R.id.tv_name, R.id.tv_price, R.id.tv_increase));
        // tv_lb shows the market.
        assertEquals(SUZHOU, ((TextView) detail.findViewById(R.id.tv_lb)).getText().toString());

        // the map: the h5 map from the configured server above the latest prices by region
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        // The latest prices of this cate by region, which the map page lists.
        JsonArray regions = api("getPriceListByDateAndClass", "cate", cate).getAsJsonObject("data").getAsJsonArray("datas");
        RecyclerView map = fragment(detail, PriceMapFragment.class).getView().findViewById(R.id.recyclerview);
        await("the regions", () -> adapter(map).getData().size() == regions.size());
        assertEquals(rows(regions, "{country}|{price}|{increase}"), texts(map, R.id.tv_name, R.id.tv_price, R.id.tv_increase));
        WebView web = fragment(detail, PriceMapFragment.class).getView().findViewById(R.id.webview);
        // The WebView loads the h5 map from port 10010, with the cate encoded by Uri.encode.
        assertEquals("http://127.0.0.1:10010/h5/china_map?smallClass=" + Uri.encode(cate), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSearchWithNoPricesEmptiesTheList() {
        PriceListByXYActivity prices = openPrices(true);
        click(prices, R.id.iv_search);
        PriceListByClassActivity search = open(PriceListByClassActivity.class, nextStarted(prices));
        click(fragment(search, HotTagFragment.class).getView().findViewById(R.id.tv1));
        RecyclerView rv = fragment(search, PriceListByClassFragment.class).getView().findViewById(R.id.recyclerview);
        // 白菜's first page must be showing, so the test can check that it is replaced.
        await("白菜's first page", () -> adapter(rv).getData().size() == 15);

        // 牛肉 is no longer traded, so its search has no pages
        StubServer.edit(db -> db.getAsJsonArray("products").asList()
                .removeIf(p -> "牛肉".equals(p.getAsJsonObject().get("product").getAsString())));
        // Clearing the box brings the hot tags back.
        type(search.findViewById(R.id.edt_search), "");
        // tv8 is the 牛肉 tag.
        TextView beef = fragment(search, HotTagFragment.class).getView().findViewById(R.id.tv8);
        assertEquals("牛肉", beef.getText().toString());
        click(beef);
        // An empty answer must clear the previous search's rows rather than leave them showing.
        await("白菜's rows gone", () -> adapter(rv).getData().isEmpty());
    }

    @Test
    public void leavingTheTrendAndMapBeforeTheirAnswersBreaksNothing() {
        PriceListByXYActivity prices = openPrices(false);
        tap(tab(prices, "蔬菜类"), 1);
        Intent intent = nextStarted(prices);
        // StubServer.hold() is called before the detail screen is built, so its two requests reach
        // the stub while it is held.
        StubServer.hold();
        ActivityController<PriceTrendAndMapActivity> detail = Robolectric.buildActivity(PriceTrendAndMapActivity.class, intent).setup();
        // Both the trend request and the map request must have been received before the screen is
        // closed.
        await("the trend and map requests", () -> StubServer.requests().toString().contains("getPriceListByMarketAndClass")
                && StubServer.requests().toString().contains("getPriceListByDateAndClass"));
        // closeBeforeTheAnswers must return an empty list, and no network-error toast may follow.
        assertEquals(List.of(), closeBeforeTheAnswers(detail));
        assertNotEquals("网络异常", lastToast());
    }

    // ---- helpers ----

    /** Checks tab i is shown and lists the server's prices of bigclass at market. */
    private static void assertTabShows(PriceListByXYActivity prices, int i, String bigclass, String market) throws Exception {
        // Switches the pager to tab i first.
        ViewPager vp = prices.findViewById(R.id.vp);
        vp.setCurrentItem(i);
        // The expected rows are read from the stub for this class and market.
        JsonArray data = api("getPriceListByXY", "type", bigclass, "market", market).getAsJsonArray("data");
        RecyclerView rv = tab(prices, bigclass);
        // The first row's market is checked as well as the size, because after a market change the
        // old market's rows can have the same count.
        await(bigclass + " at " + market, () -> adapter(rv).getData().size() == data.size() && !adapter(rv).getData().isEmpty()
                && market.equals(((MarketPriceItemVo) adapter(rv).getData().get(0)).getMarket()));
        // Each row must read "cate|price元/公斤|market".
        assertEquals(rows(data, "{cate}|{price}元/公斤|{market}"), texts(rv, R.id.tv_name, R.id.tv_price, R.id.tv_market));
    }

    /** The list of the tab of bigclass. */
    private static RecyclerView tab(PriceListByXYActivity prices, String bigclass) {
        // Matches on each fragment's "bigclass" argument, so every fragment in the manager must
        // have arguments set.
        for (Fragment f : prices.getSupportFragmentManager().getFragments()) {
            if (bigclass.equals(f.getArguments().getString("bigclass"))) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no tab " + bigclass);
    }

    /**
     * Returns the first fragment of that class in the manager's order.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        // Every list checked here is expected to use a BaseQuickAdapter, whose getData() gives the
        // bound items.
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static void lay(RecyclerView rv) {
        // A fixed 720 by 1200 measure and layout, so the RecyclerView binds and places rows even
        // with no real window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1200);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // Scrolling first and then laying out binds the row at that position. The result can still
        // be null if the position wasn't laid out.
        rv.scrollToPosition(position);
        lay(rv);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The texts of the given views in every data row, joined by "|", scrolling through the list. */
    private static List<String> texts(RecyclerView rv, int... ids) {
        List<String> out = new ArrayList<>();
        // Walks every adapter position, so the rows are collected across the whole list and not
        // just the visible part.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = holder(rv, i).itemView;
            // Rows without the first view, such as a load-more footer, are skipped.
            if (row.findViewById(ids[0]) == null) {
                continue;
            }
            StringBuilder b = new StringBuilder();
            for (int id : ids) {
                // For example, ids for name, price and market give a line like "白菜|2.5元/公斤|M".
                b.append(b.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            out.add(b.toString());
        }
        return out;
    }

    /** Types into the box as a user does: it has the focus and the soft keyboard covers the lower half of the window. */
    private static void type(EditText box, String text) {
        // The box gets the focus first, as it would when a user taps it.
        box.requestFocus();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // The display is halved to the root view's bottom over 2, for example 1920 becomes 960,
        // while the text changes.
        display.setHeight(box.getRootView().getBottom() / 2);
        box.setText(text);
        // The height is restored before settle, so later layouts use the full display.
        display.setHeight(height);
        settle();
    }

    private static void tap(RecyclerView rv, int position) {
        // The click goes to rl_item inside the row, the view that carries the row's click.
        click(holder(rv, position).itemView.findViewById(R.id.rl_item));
    }

    private static void click(View v) {
        // settle runs after the click, so the work the click posted has run before the next
        // assertion.
        v.performClick();
        settle();
    }

    /**
     * Encodes the way the app's query strings are compared in request checks, as UTF-8 form
     * encoding.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The server's rows, each as format with every {key} replaced by the row's value. */
    private static List<String> rows(JsonArray data, String format) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : data) {
            // Each {key} in the format is replaced by that key's value, read with getAsString, so
            // numbers appear as their JSON text. A placeholder with no matching key stays literal.
            String row = format;
            for (String key : e.getAsJsonObject().keySet()) {
                row = row.replace("{" + key + "}", e.getAsJsonObject().get(key).getAsString());
            }
            out.add(row);
        }
        return out;
    }

    /** What the server answers to a call, read beside the app. */
    private static JsonObject api(String call, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        // kv holds key and value pairs, so it must have an even length. The first pair starts the
        // query with "?" and later pairs with "&".
        for (int i = 0; i < kv.length; i += 2) {
            // Values are URL-encoded and keys are sent as given.
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(enc(kv[i + 1]));
        }
        // The stub's HTTP port is read at run time, and the request goes over the network just as
        // the app's does.
        URL url = new URL("http://127.0.0.1:" + StubServer.httpPort() + "/api/" + call + q);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
            // Each call used here must answer with success 1, so expected data is never taken from
            // a failed answer.
            assertEquals(1, o.get("success").getAsInt());
            return o;
        }
    }
}
