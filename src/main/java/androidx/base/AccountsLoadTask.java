/*
 * Loads, shows and deletes the saved drive accounts of DriveAccountsActivity, and kind picks the
 * step. Kind 0 reads the accounts from the database and posts a kind 1 task with that list to the
 * UI thread. Kind 1 rebuilds the account rows from the list. Kind 2 deletes one account and then
 * asks the activity to load the list again.
 */
package androidx.base;

import android.widget.TextView;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveAccountsActivity;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public final class AccountsLoadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public AccountsLoadTask(Object owner, int kind) {
        this(owner, null, kind);
    }

    public AccountsLoadTask(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        DriveAccountsActivity activity = (DriveAccountsActivity) this.owner;
        switch (this.kind) {
            case 0:
                if (activity.destroyed) return;
                // The database read runs on the thread that runs this task, and only the view work
                // goes to the UI thread.
                activity.runOnUiThread(new AccountsLoadTask(activity, DriveDb.get(activity).driveDao().accounts(), 1));
                return;
            case 1: {
                // The activity may have closed while the read ran, so its views are left alone in
                // that case.
                if (activity.destroyed || activity.isFinishing()) return;
                List<LocalDriveAccount> rows = (List<LocalDriveAccount>) this.arg;
                // The old rows are removed first, so a reload replaces the rows rather than adding
                // to them.
                activity.accountList.removeAllViews();
                int padding = activity.dpToPx(12);
                for (LocalDriveAccount row : rows) {
                    TextView view = new TextView(activity);
                    view.setText(row.displayName + " · " + row.endpoint);
                    view.setPadding(padding, padding, padding, padding);
                    view.setFocusable(true);
                    view.setBackgroundResource(R.drawable.bg_quick_nav_btn);
                    // Clicking a row opens the edit-or-delete dialog of ActionClickListener kind 3
                    // for that account.
                    view.setOnClickListener(new ActionClickListener(activity, row, 3));
                    activity.accountList.addView(view);
                }
                if (rows.isEmpty()) activity.showState(R.string.drive_account_empty);
                return;
            }
            case 2: {
                // Deletes the account with its cache, favourite, history and focus rows and its credential.
                LocalDriveAccount row = (LocalDriveAccount) this.arg;
                DriveDb.get(activity).driveDao().deleteAccount(row.accountId);
                // The username and password are kept in Hawk, not in the database row, so they are
                // removed separately under the row's credentialAlias.
                Hawk.delete(row.credentialAlias);
                activity.loadAccounts();
                return;
            }
            default:
                break;
        }
    }
}
