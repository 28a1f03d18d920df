/*
 * Settings page that binds three text fields and three toggles directly to Hawk keys. Each value
 * is read once when the view is built and written on every change, with no separate save step.
 */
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
public class OtherSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_v20, container, false);
        bindText(v, R.id.tvApi, "api_url");
        bindText(v, R.id.tvLive, "live_api_url");
        bindText(v, R.id.panGateway, "pan_gateway_primary_url");
        CompoundButton rec = v.findViewById(R.id.tvHomeRec);
        // home_rec is stored inverted, with 0 meaning on. An unset key therefore shows the toggle
        // checked, and switching it off stores 1.
        rec.setChecked(Hawk.get("home_rec", 0) == 0);
        rec.setOnCheckedChangeListener((b, on) -> Hawk.put("home_rec", on ? 0 : 1));
        bindSwitch(v, R.id.tvQuickSearch, "fast_search_mode", true);
        bindSwitch(v, R.id.panEnabled, "pan_enabled", false);
        return v;
    }

    private static void bindText(View root, int id, String key) {
        EditText editText = root.findViewById(id);
        editText.setText(Hawk.get(key, ""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed text, so a field holding only spaces is saved as
                // an empty string.
                Hawk.put(key, s.toString().trim());
            }
        });
    }

    private static void bindSwitch(View root, int id, String key, boolean def) {
        CompoundButton toggle = root.findViewById(id);
        // def is the state shown while the key is unset: quick search starts on and the pan toggle
        // off. The stored value is a boolean.
        toggle.setChecked(Hawk.get(key, def));
        toggle.setOnCheckedChangeListener((b, on) -> Hawk.put(key, on));
    }
}
