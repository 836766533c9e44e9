/*
 * Uses the Album library so the user can take a photo or pick gallery images, and passes the
 * chosen paths as a list of strings to the listener given at construction. openCamera wraps the
 * one captured path in a one-element list. openAlbum uses single-choice mode when maxSelect is 1
 * and multiple-choice mode limited to maxSelect otherwise. Both modes use a dark widget, three
 * columns and no camera tile, and turn each AlbumFile into its path. Cancel callbacks do nothing,
 * so the listener is not called when the user backs out.
 */
package com.cydanix.takephoto;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class PicSelectUtils {

    private Context mContext;
    private SelectListener mListener;

    public PicSelectUtils(Context context, SelectListener listener){
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * The listener always receives a list with exactly one path here, matching the type the album
     * picker delivers.
     */
    public void openCamera(){
        Album.camera(mContext)
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        ArrayList<String> files = new ArrayList<>();
                        files.add(result);
                        mListener.callback(files);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();

    }

    public void openAlbum(int maxSelect){
        // One dark-themed widget titled "选择图片" is built per call and shared by both branches.
        Widget widget = Widget.newDarkBuilder(mContext)
                .title("选择图片")
                .build();

        // For example, maxSelect 1 gives single choice, while maxSelect 3 allows up to three
        // picks. Any other value, including 0, goes to the multiple-choice branch with that count.
        if (maxSelect == 1) {
            Album.image(mContext)
                    .singleChoice()
                    .camera(false)
                    .columnCount(3)
                    .widget(widget)
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> files = new ArrayList<>();
                            // Paths keep the order in which Album returns the files.
                            for (AlbumFile f : result){
                                files.add(f.getPath());
                            }
                            mListener.callback(files);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        } else {
            Album.image(mContext)
                    .multipleChoice()
                    .camera(false)
                    .columnCount(3)
                    .selectCount(maxSelect)
                    .widget(widget)
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> files = new ArrayList<>();
                            for (AlbumFile f : result){
                                files.add(f.getPath());
                            }
                            mListener.callback(files);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        }

    }

    /**
     * This is called only on success, with absolute paths as the picker or camera reports them.
     */
    public interface SelectListener{
        void callback(ArrayList<String> filePaths);
    }
}
