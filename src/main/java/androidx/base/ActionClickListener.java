/*
 * Handles the clicks of the drive account screens, and kind picks the action. Kinds 0 and 1
 * refresh the QR code or close DriveCloudAuthActivity, kind 2 adds the account typed into
 * DriveAccountsActivity, and kind 3 opens an edit dialog for a saved account. The dialog's buttons
 * are instances of this class too: kind 4 resubmits the edited fields and kind 5 deletes the
 * account on the activity's executor. Adding and editing both go through submit, which checks the
 * form and hands a CompletionSink to the activity's account test.
 */
package androidx.base;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.github.tvbox.osc.drive.ui.DriveAccountsActivity;
import com.github.tvbox.osc.drive.ui.DriveCloudAuthActivity;
import com.github.tvbox.osc.jun.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private static final Pattern LAN = Pattern.compile(
            "localhost|.*\\.local|(127|10|192\\.168|169\\.254|172\\.(1[6-9]|2\\d|3[01]))\\.[\\d.]+|\\[?(::1|f[cd][\\da-f]{0,2}:.*|fe80:.*)\\]?");
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ActionClickListener(Object owner, int kind) {
        this(owner, null, kind);
    }

    public ActionClickListener(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((DriveCloudAuthActivity) this.owner).refreshQr();
                return;
            case 1:
                ((DriveCloudAuthActivity) this.owner).finish();
                return;
            case 2: {
                DriveAccountsActivity activity = (DriveAccountsActivity) this.owner;
                submit(activity, activity.nameInput, activity.endpointInput, activity.usernameInput,
                        activity.passwordInput, null);
                return;
            }
            case 3: {
                // A saved account: edit it in a dialog, then retest it, or delete it.
                DriveAccountsActivity activity = (DriveAccountsActivity) this.owner;
                LocalDriveAccount row = (LocalDriveAccount) this.arg;
                // Reads the stored credential, so the dialog can show the current username and
                // password.
                CompletionSink saved = CompletionSink.of(row);
                LinearLayout box = new LinearLayout(activity);
                box.setOrientation(LinearLayout.VERTICAL);
                int padding = activity.dpToPx(16);
                box.setPadding(padding, padding, padding, padding);
                EditText[] fields = {
                        activity.createInputField(R.string.drive_account_hint_name, InputType.TYPE_CLASS_TEXT),
                        activity.createInputField(R.string.drive_account_hint_endpoint,
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI),
                        activity.createInputField(R.string.drive_account_hint_username, InputType.TYPE_CLASS_TEXT),
                        activity.createInputField(R.string.drive_account_hint_password,
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)};
                fields[0].setText(row.displayName);
                fields[1].setText(row.endpoint);
                fields[2].setText(saved.config.username);
                fields[3].setText(saved.config.password);
                for (EditText field : fields) box.addView(field);
                // The positive button gets the four fields and the saved account packed in one
                // array, and kind 4 unpacks them in that same order. The neutral button carries
                // only the row to delete.
                new AlertDialog.Builder(activity)
                        .setTitle(row.displayName)
                        .setView(box)
                        .setPositiveButton(R.string.drive_account_add, new ActionClickListener(activity, new Object[]{fields, saved}, 4))
                        .setNeutralButton(R.string.drive_account_delete, new ActionClickListener(activity, row, 5))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
            default:
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DriveAccountsActivity activity = (DriveAccountsActivity) this.owner;
        // Kind 4 passes the saved account as previous, so an edit that keeps the endpoint does not
        // need the private-network confirmation again.
        if (this.kind == 4) {
            Object[] edit = (Object[]) this.arg;
            EditText[] fields = (EditText[]) edit[0];
            submit(activity, fields[0], fields[1], fields[2], fields[3], (CompletionSink) edit[1]);
        } else if (this.kind == 5 && !activity.destroyed) {
            // Deletion is skipped once the activity is destroyed; otherwise the database work runs
            // on the activity's executor as AccountsLoadTask kind 2.
            activity.executor.execute(new AccountsLoadTask(activity, this.arg, 2));
        }
    }

    /** Checks the form, then tests the account (and saves it when the test lists "/"). */
    private static void submit(DriveAccountsActivity activity, EditText nameInput, EditText endpointInput,
                               EditText usernameInput, EditText passwordInput, CompletionSink previous) {
        String name = nameInput.getText().toString().trim();
        String endpoint = endpointInput.getText().toString().trim();
        if (name.isEmpty()) {
            activity.showState(R.string.drive_account_invalid_name);
            return;
        }
        Uri uri = Uri.parse(endpoint);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        String host = uri.getHost();
        if (!(scheme.equals("http") || scheme.equals("https")) || host == null || host.isEmpty()) {
            activity.showState(R.string.drive_account_invalid_endpoint);
            return;
        }
        // A private-network address needs the confirmation box, unless an edit keeps the confirmed one.
        if (LAN.matcher(host.toLowerCase(Locale.ROOT)).matches() && !activity.lanConfirmCheck.isChecked()
                && (previous == null || !endpoint.equals(previous.config.endpoint))) {
            activity.showState(R.string.drive_account_lan_confirm_required);
            return;
        }
        String username = usernameInput.getText().toString().trim();
        // The same server and user always get the same id, so saving it again replaces its row.
        String id = UUID.nameUUIDFromBytes((endpoint + "\n" + username).getBytes(StandardCharsets.UTF_8)).toString();
        // The add button is disabled before the test starts, so it cannot be pressed again while
        // the test runs.
        activity.addButton.setEnabled(false);
        activity.stateText.setText(R.string.drive_account_testing);
        // The password is taken untrimmed, unlike the name, endpoint and username, so spaces at
        // its ends are kept.
        activity.testAccount(new CompletionSink(id, name, endpoint, username, passwordInput.getText().toString()), previous);
    }
}
