package androidx.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

/** The "设置其他" page: each row saves its Hawk key as soon as it changes. */
public class v20 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_v20, container, false);
        a(v, R.id.tvApi, "api_url");
        a(v, R.id.tvLive, "live_api_url");
        a(v, R.id.panGateway, "pan_gateway_primary_url");
        CompoundButton rec = v.findViewById(R.id.tvHomeRec);
        rec.setChecked(Hawk.get("home_rec", 0) == 0);
        rec.setOnCheckedChangeListener((b, on) -> Hawk.put("home_rec", on ? 0 : 1));
        b(v, R.id.tvQuickSearch, "fast_search_mode", true);
        b(v, R.id.panEnabled, "pan_enabled", false);
        return v;
    }

    private static void a(View root, int id, String key) {
        EditText e = root.findViewById(id);
        e.setText(Hawk.get(key, ""));
        e.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Hawk.put(key, s.toString().trim());
            }
        });
    }

    private static void b(View root, int id, String key, boolean def) {
        CompoundButton s = root.findViewById(id);
        s.setChecked(Hawk.get(key, def));
        s.setOnCheckedChangeListener((b, on) -> Hawk.put(key, on));
    }
}
