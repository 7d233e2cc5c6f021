// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:Android-PickerView is not
// served by any registry here).
package com.bigkoo.pickerview.model;

/** An entry of a picker wheel: the text the wheel shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
