/*
 * Lists documents chosen for upload and lets the user drop rows. Each row shows the name, the size
 * and either a type icon or an image preview. Rows are read from the public list field, which
 * holds the list passed in, so additions and removals through the adapter reach the caller's list.
 * Each change calls notifyDataSetChanged, which redraws every row.
 */
package com.fendaro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fendaro.R;
import com.fendaro.items.DocumentsItem;
import com.fendaro.utils.customviews.CustomTextView;

import java.io.File;
import java.util.ArrayList;

public class DocumentsUploadAdapter extends RecyclerView.Adapter {
    public ArrayList<DocumentsItem> arrayList;
    private Context context;

    public DocumentsUploadAdapter(ArrayList<DocumentsItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.uploaded_document, viewGroup, false);

        return new DocumentsUploadAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        DocumentsItem item = arrayList.get(i);
        String file = item.getFileName();
        DocumentsUploadAdapterViewHolder viewHolder = (DocumentsUploadAdapterViewHolder) holder;
        viewHolder.ctvDocName.setText(item.getFileName());
        viewHolder.ctvDocSize.setText(item.getFileSize());
        // extension after the last dot; a name without one falls through to the image preview
        String ext = file.substring(file.lastIndexOf('.') + 1);
        // The comparisons are case-sensitive. "SCAN.PDF" yields "PDF", matches none of the three
        // branches and goes to the image preview.
        if (ext.equals("pdf")) {
            viewHolder.ivDocPic.setImageResource(R.drawable.pdf);
        } else if (ext.equals("doc")) {
            viewHolder.ivDocPic.setImageResource(R.drawable.doc);
        } else if (ext.equals("docx")) {
            viewHolder.ivDocPic.setImageResource(R.drawable.doc);
        } else {
            // Every other name, image files included, is loaded from the item's file path as a
            // bitmap into the same view.
            Glide.with(context).load(new File(item.getFilePath())).asBitmap().into(viewHolder.ivDocPic);
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void addItem(DocumentsItem item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removal shifts later items down by one, and the full refresh then rebinds every row to
        // its new position.
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    class DocumentsUploadAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivDocPic)
        ImageView ivDocPic;
        @BindView(R.id.ivCancelDoc)
        ImageView ivCancelDoc;
        @BindView(R.id.ctvDocName)
        CustomTextView ctvDocName;
        @BindView(R.id.ctvDocSize)
        CustomTextView ctvDocSize;


        public DocumentsUploadAdapterViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the cancel icon is clickable. It removes the row at the holder's current
            // adapter position, if it has one.
            ivCancelDoc.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCancelDoc:
                    // A tap before the relayout after a removal has no position yet.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The removal happens inside the adapter itself, so no callback tells the
                        // owner which document was dropped.
                        removeItem(getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
