/*
 * Manages drive accounts on one screen: it binds the input fields and loads saved accounts on a
 * single-thread executor. To test an account, it wraps the account and a new DriveClient in an
 * AccountSession, makes it the active session and lists the root folder through JarProbeCallback.
 * The session's lock state ensures sessionManager releases an account at most once, whether
 * release comes from a test or from onDestroy. The destroyed flag, set in onDestroy, stops later
 * loads, state updates and tests from doing work.
 */
package com.github.tvbox.osc.drive.ui;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.base.AccountsLoadTask;
import androidx.base.ActionClickListener;
import androidx.base.CompletionSink;
import androidx.base.DriveClient;
import androidx.base.JarProbeCallback;
import androidx.base.SessionManager;
import androidx.base.SessionState;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DriveAccountsActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public EditText nameInput;
    public EditText endpointInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public CheckBox lanConfirmCheck;
    public TextView stateText;
    public LinearLayout accountList;
    public Button addButton;
    /**
     * One worker thread, so account loads run one at a time in submission order; onDestroy shuts
     * it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final SessionManager sessionManager = new SessionManager();
    /**
     * Volatile, so a session published by testAccount is seen by onDestroy on another thread, and
     * the reverse.
     */
    public volatile AccountSession activeSession;
    public volatile boolean destroyed;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_accounts;
    }

    @Override
    public final void init() {
        nameInput = findViewById(R.id.driveAccountName);
        endpointInput = findViewById(R.id.driveAccountEndpoint);
        usernameInput = findViewById(R.id.driveAccountUsername);
        passwordInput = findViewById(R.id.driveAccountPassword);
        lanConfirmCheck = findViewById(R.id.driveAccountLanConfirm);
        stateText = findViewById(R.id.driveAccountState);
        accountList = findViewById(R.id.driveAccountList);
        addButton = findViewById(R.id.driveAccountAdd);
        addButton.setOnClickListener(new ActionClickListener(this, 2));
        nameInput.requestFocus();
        loadAccounts();
    }

    @Override
    public final void onDestroy() {
        // Cleanup of views, session and executor runs only when initialized is set; otherwise only
        // the superclass handler runs.
        if (initialized) {
            destroyed = true;
            passwordInput.setText("");
            // The volatile field is read once into a local, so the null check, close and release
            // all act on the same session.
            AccountSession session = activeSession;
            if (session != null) {
                session.client.close();
                releaseSession(session);
            }
            activeSession = null;
            // shutdown lets queued tasks finish but rejects new ones; loadAccounts checks
            // destroyed first, so it does not submit after this point.
            executor.shutdown();
            super.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    public final void loadAccounts() {
        if (destroyed || isFinishing()) return;
        executor.execute(new AccountsLoadTask(this, INITIAL_STATE));
    }

    /**
     * The session is published before destroyed is checked, so onDestroy releases it if it runs
     * first, or this method releases it if destroyed was already set; releaseSession's state check
     * keeps that from releasing twice.
     */
    public final void testAccount(CompletionSink account, CompletionSink previous) {
        DriveClient client = new DriveClient(account);
        AccountSession session = new AccountSession(account, client);
        activeSession = session;
        if (destroyed) {
            client.close();
            releaseSession(session);
            return;
        }
        // Probes the account by listing "/" with an empty third argument; the callback gets the
        // client, session, previous sink and account to finish the test.
        client.listAsync(account.config, "/", "", new JarProbeCallback(this, client, session, previous, account));
    }

    /**
     * Only a call that finds state 1 switches it to 4 and releases the account, so repeated calls
     * for one session release it at most once.
     */
    public final void releaseSession(AccountSession session) {
        SessionState lock = session.lock;
        boolean shouldRelease;
        synchronized (lock) {
            if (lock.state != 1) {
                shouldRelease = false;
            } else {
                lock.state = 4;
                shouldRelease = true;
            }
        }
        // The release runs outside the synchronized block, so sessionManager is never called while
        // the session lock is held.
        if (shouldRelease) sessionManager.release(session.account);
    }

    public final void showState(int textRes) {
        // Skipped once the screen is closing; otherwise it re-enables the add button along with
        // the message.
        if (destroyed || isFinishing()) return;
        addButton.setEnabled(true);
        stateText.setText(textRes);
    }

    public final EditText createInputField(int hintRes, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hintRes);
        input.setInputType(inputType);
        input.setSingleLine(true);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(0xFF9FB0C7);
        return input;
    }

    /**
     * Example: 16 dp at density 2.0 gives 32 px, and at density 1.5 gives 24 px, rounded to the
     * nearest int.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Pairs one account with its client; each session has its own SessionState lock, whose state
     * decides whether releaseSession still has work to do.
     */
    public static final class AccountSession {
        public final SessionState lock = new SessionState();
        public final CompletionSink account;
        public final DriveClient client;

        public AccountSession(CompletionSink account, DriveClient client) {
            this.account = account;
            this.client = client;
        }
    }
}
