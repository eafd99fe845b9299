package com.fendaro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.adapters.GeneralSearchAdapter;
import com.fendaro.fragments.riksos.item.SearchBO;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs: a plain alert, a yes/no dialog, a number picker and a searchable list.
 */
public class AlertOP {

    /**
     * A null title shows the message alone. OK just closes the dialog.
     */
    public static void showAlert(Context context, String title, String message) {
        showAlert(context, title, message, null);
    }

    /**
     * With a listener the dialog can't be cancelled, so the listener always runs when it closes.
     */
    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener onOkClick) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOkClick)
                .setCancelable(onOkClick == null)
                .show();
    }

    /**
     * Yes/no dialog on dialog_custom_design. Cancelling it counts as no.
     */
    public static void showCustomDialog(Context context, String title, String message, final DialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_design, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setView(view)
                .setOnCancelListener(d -> listener.onClickNo())
                .create();
        view.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickYes();
        });
        view.findViewById(R.id.tv_no).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickNo();
        });
        dialog.show();
    }

    /**
     * Picker over "1".."max".
     */
    public static void showPickerDialog(Context context, String title, int max, NumberPickerListener listener) {
        String[] values = new String[max];
        for (int i = 0; i < max; i++) {
            values[i] = String.valueOf(i + 1);
        }
        showPickerDialog(context, title, values, listener);
    }

    /**
     * OK reports the shown value and its index in values. Cancelling counts as no.
     */
    public static void showPickerDialog(Context context, String title, final String[] values, final NumberPickerListener listener) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // Keeps the keyboard from editing the picker's text field.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onClickYes(values[picker.getValue()], picker.getValue()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onClickNo())
                .setOnCancelListener(dialog -> listener.onClickNo())
                .show();
    }

    /**
     * List with a search field that filters it by title. Tapping a row reports it and closes the
     * dialog; closing it any other way reports nothing.
     */
    public static void showSearchDialog(Context context, String title, List<SearchBO> list, final SearchLisener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
        EditText etSearch = view.findViewById(R.id.et_search);
        RecyclerView rvSearch = view.findViewById(R.id.rv_search);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setView(view)
                .create();
        // The adapter's filter clears the list it holds, so it gets a copy and the caller's list
        // stays whole for the next time.
        final GeneralSearchAdapter adapter = new GeneralSearchAdapter(context, new ArrayList<>(list), item -> {
            listener.onItemSelected(item);
            dialog.dismiss();
        });
        rvSearch.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
        dialog.show();
    }

    public interface DialogListener {
        void onClickYes();

        void onClickNo();
    }

    public interface NumberPickerListener {
        void onClickYes(String value, int position);

        void onClickNo();
    }

    public interface SearchLisener {
        void onItemSelected(SearchBO item);
    }
}
