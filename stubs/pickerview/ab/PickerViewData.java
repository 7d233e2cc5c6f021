// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:Android-PickerView is not
// served by any registry here). The decompiled code names it ab.PickerViewData.
package ab;

/** An entry of a picker wheel: the text the wheel shows for it. */
public interface PickerViewData {
    String getPickerViewText();
}
