/*
 * Fills the common one-line row layout for each document type, relying on the base adapter's view
 * recycling.
 */
package com.lanrolix.happyschoolparent.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.FileType;
import com.lanrolix.happyschoolparent.app.ui.adapter.BaseListAdapter;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

import java.util.List;

/**
 * Row adapter for document types: the DOCTYPE title and the LOGO picture.
 */
public class FileDownLoadAdapter extends BaseListAdapter<FileType> {

    public FileDownLoadAdapter(Context context, List<FileType> list) {
        super(context, list);
    }

    @Override
    public int getContentView() {
        return R.layout.item_common_one;
    }

    @Override
    public void onInitView(View view, int position) {
        // The title is set on every bind, with a null DOCTYPE shown as empty text, so a recycled
        // row does not keep the previous type's title.
        FileType fileType = getList().get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(CommonUtils.getTextString(fileType.getDOCTYPE()));
        // The base class's protected context is the one given to the constructor.
        PrivateClass.setImage(context, fileType.getLOGO(), (ImageView) view.findViewById(R.id.img_logo));
    }
}
