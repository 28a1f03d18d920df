/*
 * Saves a tested AList account and then reports the outcome, in two passes of the same class. Kind
 * 1 runs on the executor: on success it writes the account row and its credentials, then queues a
 * kind 2 instance on the UI thread. Kind 2 either shows the mapped error or clears the form and
 * reloads the list. The Object fields are cast to their real types at the start of run().
 */
package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveAccountsActivity;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProbeRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object session;
    public final Object previous;
    public final Object account;

    public ProbeRunnable(Object owner, Object arg, Object session, Object previous, Object account, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.session = session;
        this.previous = previous;
        this.account = account;
    }

    @Override
    public final void run() {
        DriveAccountsActivity activity = (DriveAccountsActivity) this.owner;
        ProbeResult result = (ProbeResult) this.arg;
        DriveAccountsActivity.AccountSession session = (DriveAccountsActivity.AccountSession) this.session;
        CompletionSink previous = (CompletionSink) this.previous;
        CompletionSink account = (CompletionSink) this.account;
        // The early return for a destroyed activity still reaches the finally block, so no UI work
        // is queued but the session is released.
        if (this.kind == 1) {
            // Executor thread: save a tested account, then show the outcome; the session is always released.
            try {
                if (activity.destroyed) return;
                if (result.isSuccess()) {
                    DriveDao dao = DriveDb.get(activity).driveDao();
                    LocalDriveAccount row = new LocalDriveAccount();
                    row.accountId = account.accountId;
                    row.providerType = "alist";
                    row.displayName = account.displayName;
                    row.endpoint = account.config.endpoint;
                    // The credential key is derived from the account id, for example id "a1" gives
                    // "drive_credential_a1". An edit that keeps the same id therefore reuses the
                    // same key.
                    row.credentialAlias = "drive_credential_" + account.accountId;
                    row.enabled = true;
                    row.updatedAt = System.currentTimeMillis();
                    // Username and password are kept in Hawk as a JSON string, apart from the
                    // database row, and the row stores only the key.
                    Hawk.put(row.credentialAlias, new JSONObject().put("username", account.config.username)
                            .put("password", account.config.password).toString());
                    dao.upsertAccount(row);
                    // An edit that changed the server or user saved a new row: the old one goes.
                    if (previous != null && !previous.accountId.equals(account.accountId)) {
                        LocalDriveAccount old = dao.account(previous.accountId);
                        dao.deleteAccount(previous.accountId);
                        // The old credentials are removed only if the old row existed, because its
                        // alias is read from that row.
                        if (old != null) Hawk.delete(old.credentialAlias);
                    }
                }
                // Kind 2 is queued only after the writes, so the list reload in that pass sees the
                // new row.
                activity.runOnUiThread(new ProbeRunnable(activity, result, session, previous, account, 2));
            } catch (JSONException ignored) {
            } finally {
                activity.releaseSession(session);
            }
        } else if (this.kind == 2 && !activity.destroyed) {
            if (!result.isSuccess()) {
                activity.showState(errorText(result.error));
                return;
            }
            activity.nameInput.setText("");
            activity.endpointInput.setText("");
            activity.usernameInput.setText("");
            activity.passwordInput.setText("");
            activity.lanConfirmCheck.setChecked(false);
            activity.showState(R.string.drive_account_saved);
            activity.loadAccounts();
        }
    }

    /**
     * AUTH_EXPIRED and PERMISSION share the login-failed text; UNKNOWN and any other type fall to
     * the directory error.
     */
    private static int errorText(ProviderError error) {
        switch (error.errorType) {
            case AUTH_EXPIRED:
            case PERMISSION:
                return R.string.drive_account_login_failed;
            case RATE_LIMIT: return R.string.drive_rate_limit_error;
            case TLS: return R.string.drive_tls_error;
            case NETWORK: return R.string.drive_network_error;
            case NOT_FOUND: return R.string.drive_not_found_error;
            default: return R.string.drive_directory_error;
        }
    }
}
