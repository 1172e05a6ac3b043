/*
 * Replacement for the CityPicker library (com.zaaach:citypicker, not served): a plain dialog
 * listing the cities of cities.json (beside this class on the class path). Tapping a city tells
 * the listener onPick(position, city); Cancel, the back key or a tap outside tell it onCancel.
 * Animation and the located city have no effect here.
 */
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each show() reads cities.json again, makes one "name  (province)" row per city and opens a new
 * plain Dialog with the list above a Cancel label, so the position passed to onPick indexes the
 * same list the rows came from. A missing or unparsable file throws IllegalStateException. The
 * library, by contrast, shows its picker as a dialog fragment.
 */
public class CityPicker {

    private static final String CITIES = "/com/zaaach/citypicker/cities.json";

    private final Context context;
    private OnPickListener listener;

    private CityPicker(Context context) {
        this.context = context;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(City city) {
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final List<City> cities = loadCities();
        List<String> rows = new ArrayList<>();
        for (City city : cities) {
            rows.add(city.getName() + "  (" + city.getProvince() + ")");
        }
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Select a city");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPick(position, cities.get(position));
                }
            }
        });
        TextView cancel = new TextView(context);
        cancel.setText("Cancel");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(cancel);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    private static List<City> loadCities() {
        try (InputStream in = CityPicker.class.getResourceAsStream(CITIES)) {
            if (in == null) {
                throw new IllegalStateException(CITIES + " is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(bytes.toString("UTF-8")).getJSONArray("cities");
            List<City> cities = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                cities.add(new City(o.getString("name"), o.getString("province"), o.getString("pinyin"),
                        o.getString("code")));
            }
            return cities;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read " + CITIES, e);
        }
    }
}
