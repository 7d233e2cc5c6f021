/*
 * Binds a ConvenientPeopleServiceFragment to its inflated layout with ButterKnife helpers. The
 * constructor fills six view fields on the target and attaches click listeners to eight views,
 * each calling a navigation method on the target. unbind undoes both steps. Each findRequired call
 * throws if source lacks the id, and its quoted string names the field or method in that error.
 */
package com.obberex.frame.tab.convenient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;
import com.obberex.frame.view.NoScrollListView;

public class ConvenientPeopleServiceFragment_ViewBinding<T extends ConvenientPeopleServiceFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Each of these private fields keeps one clicked view so that unbind can detach its listener
   * later. The target itself has no field for these views.
   */
  private View tvWeatherServiceView;

  private View tvHistoryView;

  private View tvIntroView;

  private View tvDiscountView;

  private View tvPriceView;

  private View btnDealWithView;

  private View tvFinancialView;

  private View tvExpertView;

  public ConvenientPeopleServiceFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType also checks the view's class, so a layout that uses another widget
    // type under this id fails here instead of at a later cast.
    target.tvAreaTemp = Utils.findRequiredViewAsType(source, R.id.tv_area_temp, "field 'tvAreaTemp'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.lv_question = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lv_question'", NoScrollListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_weather_service, "method 'gotoWeatherActivity'");
    tvWeatherServiceView = view;
    // DebouncingOnClickListener merges rapid repeat clicks into one doClick, so a double tap opens
    // the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWeatherActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'gotoLoanApplyHisitoryActivity'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoanApplyHisitoryActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro, "method 'gotoProductIntroductionActivity'");
    tvIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProductIntroductionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discount, "method 'gotoLoanDiscountActivity'");
    tvDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoanDiscountActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "method 'gotoPriceListByXYActivity'");
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPriceListByXYActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deal_with, "method 'gotoLoanApplyActivity'");
    btnDealWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoanApplyActivity();
      }
    });
    // btn_deal_with above and tv_financial both call gotoLoanApplyActivity, so the two views lead
    // to the same screen.
    view = Utils.findRequiredView(source, R.id.tv_financial, "method 'gotoLoanApplyActivity'");
    tvFinancialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoanApplyActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expert, "method 'gotoExpertAdviceActivity'");
    tvExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoExpertAdviceActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // The local reference keeps the target reachable for the nulling below after super.unbind has
    // run.
    T target = this.target;

    super.unbind();
    // After unbind these target fields are null, so fragment code that touches them must not run
    // once the view is torn down.
    target.tvAreaTemp = null;
    target.tvDate = null;
    target.tvTime = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.lv_question = null;

    // Each anonymous listener captures target. Clearing the listeners cuts the link from the views
    // back to the fragment. unbind must run only once, because on a second call the saved views
    // are already null.
    tvWeatherServiceView.setOnClickListener(null);
    tvWeatherServiceView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvIntroView.setOnClickListener(null);
    tvIntroView = null;
    tvDiscountView.setOnClickListener(null);
    tvDiscountView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    btnDealWithView.setOnClickListener(null);
    btnDealWithView = null;
    tvFinancialView.setOnClickListener(null);
    tvFinancialView = null;
    tvExpertView.setOnClickListener(null);
    tvExpertView = null;
  }
}
