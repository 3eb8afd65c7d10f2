/*
 * Holds no user in memory: every getter parses the stored UserInfo again, so the cache is the one
 * source of truth and writes by login, logout and refresh show at once. Listeners are called
 * synchronously right after each save.
 */
package com.taldatra.ssqjhssds.page.account;

import android.text.TextUtils;

import com.taldatra.ssqjhssds.api.UserApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The logged-in user, kept in ConfigCache so the app restarts logged in. Its id is the userid
 * header of every request. Listeners hear of login, logout and updates on the main thread.
 */
public class AccountManager {

    public interface AccountManagerListener {
        void onLogin(UserInfo user);

        void onLogout();

        void onUpdate(UserInfo user);
    }

    private static AccountManager instance;
    /**
     * Notified in insertion order. Each notify loop walks a copy, so a listener may add or remove
     * listeners while it is being called.
     */
    private final List<AccountManagerListener> listeners = new ArrayList<>();

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Never null: logged out it still holds the last phone number, for the login forms.
     */
    public UserInfo getUserInfo() {
        return ConfigCache.defaultConfig(UserInfo.class);
    }

    public boolean isLoggedIn() {
        // An empty or null id means logged out, and logout leaves exactly that.
        return !TextUtils.isEmpty(getUserInfo().id);
    }

    public String getUserId() {
        return getUserInfo().id;
    }

    public String getBalance() {
        return getUserInfo().balance;
    }

    public void login(UserInfo user) {
        if (user == null) {
            return;
        }
        ConfigCache.save(user);
        for (AccountManagerListener listener : new ArrayList<>(listeners)) {
            listener.onLogin(user);
        }
    }

    public void logout() {
        // A fresh UserInfo carrying only the phone number. Its id is empty, so isLoggedIn turns
        // false.
        UserInfo kept = new UserInfo();
        kept.mobile = getUserInfo().mobile;
        ConfigCache.save(kept);
        ConfigCache.clearUserCaches();
        for (AccountManagerListener listener : new ArrayList<>(listeners)) {
            listener.onLogout();
        }
    }

    /**
     * Asks the server for the current user (balance and so on); does nothing when logged out.
     * Errors are left to ApiErrorHandler, which logs out on an invalid session.
     */
    public void refreshUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        // The result is moved to the main thread before the save and the listeners run. The empty
        // error handler keeps RxJava from throwing OnErrorNotImplementedException when the call
        // fails.
        AppProxy.getInstance().getApiService().create(UserApi.class).getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfo, error -> { });
    }

    private void onUserInfo(UserApi.UserResult result) {
        UserInfo old = getUserInfo();
        UserInfo user = result.user;
        // Checked again on arrival: if logout happened while the request was in flight, the answer
        // is dropped instead of logging the user back in.
        if (user == null || TextUtils.isEmpty(old.id)) {
            return;
        }
        // The reply may omit id and ticket, and the stored ones fill the gap. Example: a reply
        // with balance 2.00 and no id is saved with the old id, so the user stays logged in.
        if (TextUtils.isEmpty(user.id)) {
            user.id = old.id;
        }
        if (TextUtils.isEmpty(user.ticket)) {
            user.ticket = old.ticket;
        }
        ConfigCache.save(user);
        for (AccountManagerListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(user);
        }
    }

    public void addListener(AccountManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountManagerListener listener) {
        listeners.remove(listener);
    }
}
