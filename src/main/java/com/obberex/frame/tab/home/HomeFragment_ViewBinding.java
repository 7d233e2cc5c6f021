/*
 * Connects the home tab layout to HomeFragment: the constructor looks up eight views by id, stores
 * the banner as the fragment's topWeather field, and gives each one a debouncing listener that
 * forwards to btnClick. Each view is also kept in a field so unbind can detach its listener,
 * release the fragment's view field and drop its own references after the base binding has
 * unbound.
 */
package com.obberex.frame.tab.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * One reference per clickable view, set in the constructor and nulled in unbind; unbind
   * dereferences them, so it expects to run once per binding.
   */
  private View viewInformationRegulation;
  private View viewSubsidyQuery;
  private View viewServicePublicity;
  private View viewExpertAdvice;
  private View viewPriceQuery;
  private View viewFinancialService;
  private View viewTopWeather;
  private View viewWeatherService;

  public HomeFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Reused for each lookup in turn; each result is copied to its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a layout lacking any of these views breaks binding at once rather than on click.
    view = Utils.findRequiredView(source, R.id.top_weather, "field 'topWeather' and method 'btnClick'");
    // Only the banner gets a field, cast and checked as a TextView; the other seven views are used
    // only for clicks.
    target.topWeather = Utils.castView(view, R.id.top_weather, "field 'topWeather'", TextView.class);
    viewTopWeather = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a fast double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_regulation, "method 'btnClick'");
    viewInformationRegulation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subsidy_query, "method 'btnClick'");
    viewSubsidyQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_publicity, "method 'btnClick'");
    viewServicePublicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expert_advice, "method 'btnClick'");
    viewExpertAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_query, "method 'btnClick'");
    viewPriceQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_financial_service, "method 'btnClick'");
    viewFinancialService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weather_service, "method 'btnClick'");
    viewWeatherService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is read from this.target into a local before super.unbind runs, and the local
    // is used to clear topWeather.
    HomeFragment target = (HomeFragment) this.target;

    super.unbind();

    target.topWeather = null;

    // Removing the listeners stops the views from holding the fragment through btnClick.
    viewExpertAdvice.setOnClickListener(null);
    viewExpertAdvice = null;
    viewWeatherService.setOnClickListener(null);
    viewWeatherService = null;
    viewTopWeather.setOnClickListener(null);
    viewTopWeather = null;
    viewInformationRegulation.setOnClickListener(null);
    viewInformationRegulation = null;
    viewSubsidyQuery.setOnClickListener(null);
    viewSubsidyQuery = null;
    viewServicePublicity.setOnClickListener(null);
    viewServicePublicity = null;
    viewPriceQuery.setOnClickListener(null);
    viewPriceQuery = null;
    viewFinancialService.setOnClickListener(null);
    viewFinancialService = null;
  }
}
