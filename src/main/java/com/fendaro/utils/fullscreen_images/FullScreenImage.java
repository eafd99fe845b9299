/*
 * A full-screen dialog that shows one remote file given by URL. A PDF link is opened in a WebView
 * through an online document viewer, and anything else is loaded as a bitmap into a zoomable image
 * view. The URL travels through the fragment arguments from newInstance to onCreate. onCreateView
 * inflates the layout and keeps the context, then onViewCreated binds the views, hides the toolbar
 * and calls showImage. This order matters because showImage needs both the bound views and the
 * context.
 */
package com.fendaro.utils.fullscreen_images;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendaro.R;
import com.fendaro.utils.toolbar.ToolbarOp;

public class FullScreenImage extends DialogFragment {

    Context mContext;

    /**
     * Argument key shared by newInstance and onCreate; both must use this same value for the URL
     * to arrive.
     */
    private static String IMAGE_URL = "ImagesList";

    private String TAG = getClass().getSimpleName();

    private String mImageUrl;

    /**
     * Use this factory instead of the constructor so the URL is kept in the arguments bundle,
     * which the framework restores when it recreates the fragment.
     */
    public static FullScreenImage newInstance(String imageUrl){

        Bundle args = new Bundle();
        args.putString(IMAGE_URL,imageUrl);
        FullScreenImage fragment = new FullScreenImage();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mImageUrl stays null, and showImage later displays nothing.
        if(getArguments() != null){
            mImageUrl = getArguments().getString(IMAGE_URL);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which is why it
        // is done on the fresh dialog here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        //Determine the requirement screen (view) which you want to generate:
        view = inflater.inflate(R.layout.dialog_image_zoom,container,false);

        // Kept for Glide and the toolbar helper, both of which are used only after this method
        // returns.
        mContext = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this,view);

        ToolbarOp.hideToolbar(view,mContext);

        showImage();

    }
    @BindView(R.id.iv_zoomable)
    TouchImageView touchImageView;
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * The PDF test is a plain, case-sensitive suffix check, so a link ending in .PDF, or with a
     * query string after .pdf, goes down the image branch.
     */
    private void showImage() {
        if(mImageUrl != null){
            if(mImageUrl.endsWith(".pdf")) {
                touchImageView.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                // JavaScript is enabled for the viewer page. Uri.encode escapes the file URL so
                // characters such as ? and & in it stay inside the single url parameter.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new WebClient());
                webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(mImageUrl));
            } else {
                touchImageView.setZoom(0.99f);
                webview.setVisibility(View.GONE);
                touchImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mImageUrl)
                        .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            e.printStackTrace();
                            // important to return false so the error placeholder can be placed
                            return false;
                        }

                        // Returning false lets Glide also deliver the bitmap to the view passed to
                        // into, after it has already been set here.
                        @Override public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            touchImageView.setImageBitmap(resource);
                            return false;
                        }
                    })
                    .into(touchImageView);
            }
        }

    }

    @OnClick(R.id.ib_close)
    void onClickClose() {
        dismiss();
    }

    /**
     * Shows the progress bar from page start until page finish. Both shouldOverrideUrlLoading
     * versions, the String one for older platforms and the WebResourceRequest one for newer,
     * return false so link navigation stays inside this WebView.
     */
    class WebClient extends WebViewClient {
        @Override public void  onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

    }
}
