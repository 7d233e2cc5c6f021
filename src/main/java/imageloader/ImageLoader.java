package imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * A fluent image loader over Glide 3.7, with Glide's own method names:
 * {@code ImageLoader.with(ctx).load(url).placeholder(res).centerCrop().transform(t).into(iv)}.
 * <p>
 * The settings are gathered first and handed to Glide in into(), so they may come in any order.
 * Unlike a bare Glide chain, centerCrop() and transform(...) add up: the picture is cropped first
 * and then given the shape transforms, in the order they were asked for.
 */
public class ImageLoader {

    private final Context mContext;
    private final RequestManager mRequestManager;
    private Object mModel;
    private int mPlaceholderId;
    private int mErrorId;
    private final List<BitmapTransformation> mTransformations = new ArrayList<BitmapTransformation>();

    private ImageLoader(Context context) {
        mContext = context;
        mRequestManager = Glide.with(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader withContext(Context context) {
        return new ImageLoader(context);
    }

    /**
     * A remote address or a local path; null or empty shows the placeholder (or the error image).
     */
    public ImageLoader load(String url) {
        mModel = url;
        return this;
    }

    /**
     * A content:// or file:// Uri, e.g. a picked picture or a camera capture.
     */
    public ImageLoader load(Uri uri) {
        mModel = uri;
        return this;
    }

    public ImageLoader placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return this;
    }

    public ImageLoader error(int resourceId) {
        mErrorId = resourceId;
        return this;
    }

    public ImageLoader centerCrop() {
        mTransformations.add(new CenterCrop(mContext));
        return this;
    }

    /**
     * The common configuration of the app's thumbnails and avatars: the picture is center-cropped
     * to fill its view.
     */
    public ImageLoader configure() {
        return centerCrop();
    }

    public ImageLoader transform(BitmapTransformation... transformations) {
        if (transformations != null) {
            for (BitmapTransformation transformation : transformations) {
                if (transformation != null) {
                    mTransformations.add(transformation);
                }
            }
        }
        return this;
    }

    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        DrawableRequestBuilder<?> request;
        if (mModel instanceof Uri) {
            request = mRequestManager.load((Uri) mModel);
        } else {
            request = mRequestManager.load((String) mModel);
        }
        if (mPlaceholderId != 0) {
            request.placeholder(mPlaceholderId);
        }
        if (mErrorId != 0) {
            request.error(mErrorId);
        }
        if (!mTransformations.isEmpty()) {
            request.transform(mTransformations.toArray(new BitmapTransformation[mTransformations.size()]));
        }
        request.into(imageView);
    }
}
