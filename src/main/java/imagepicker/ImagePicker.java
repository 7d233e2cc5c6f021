package imagepicker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the media chosen in the gallery picker that ZhihuImagePickUtil.open starts. A multiple
 * pick comes back in the clip data, a single pick in the data Uri.
 */
public class ImagePicker {

    /**
     * The most items one pick may return, as asked by ZhihuImagePickUtil.open. The system picker
     * cannot enforce it, so obtainResult keeps only the first ones.
     */
    private static int sMaxSelectable = Integer.MAX_VALUE;

    public static void setMaxSelectable(int maxSelectable) {
        sMaxSelectable = maxSelectable > 0 ? maxSelectable : Integer.MAX_VALUE;
    }

    /**
     * Returns the picked Uris in order, an empty list when the result holds none.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<Uri>();
        if (data == null) {
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && result.size() < sMaxSelectable; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(uri);
                }
            }
        }
        if (result.isEmpty() && data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }
}
