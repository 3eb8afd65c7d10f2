/*
 * Single shared logging front. Static helpers pass a priority, tag, message and optional throwable
 * to the instance method a. That method hands each entry to e.a and also to the instance's b_3
 * when d.a.a accepts the priority against c.b. c_3 is built once in the static block from c's
 * settings and the file chosen by c(), and every instance wraps that same object. b() closes and
 * drops the instance, and a later a() builds a new one.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class f {

  public static f a_4 = null;
  private static boolean d_3 = false;

  protected final static b c_3;

  static {
    int _size = c.m;
    long time = c.n;

    File file = c();
    c_3 = new b(file, _size,
        c.g,
        c.h,
        c.c,
        c.i,
        10,
        c.e, time);
  }

  protected a b_3;

  /**
   * Creates the instance under a lock. d_3 is set so that the next a(...) call writes the
   * package-name header first. The instance is read once into a local, so a b() on another thread
   * cannot turn the result into null.
   */
  public static f a() {
    f instance = a_4;
    if (instance == null) {
      synchronized (f.class) {
        if (a_4 == null) {
          a_4 = new f();
          d_3 = true;
        }
        instance = a_4;
      }
    }
    return instance;
  }

  private f() {

    b_3 = new a(c_3);
  }

  protected void a(int priority, String tagName, String msg,
                   Throwable tr) {
    // The header goes out at priority 32. d_3 stays set when the package name is empty, so the
    // header is retried on the next entry.
    if (d_3) {
      String packageName = Global.getPackageName();
      if (!TextUtils.isEmpty(packageName)) {
        packageName = packageName + " SDK_VERSION:3.1.1";
        if (b_3 == null) {
          // A null b_3 here drops the current entry too, not only the header.
          return;
        }
        e.a.b(32, Thread.currentThread(),
            System.currentTimeMillis(),
            "openSDK_LOG", packageName, null);
        b_3.b(32, Thread.currentThread(),
            System.currentTimeMillis(),
            "openSDK_LOG", packageName, null);
        d_3 = false;
      }
    }
    e.a.b(priority, Thread.currentThread(), System.currentTimeMillis(),
        tagName, msg, tr);
    if (d.a.a(c.b, priority)) {
      if (b_3 != null)
        b_3.b(priority, Thread.currentThread(), System.currentTimeMillis(),
            tagName, msg, tr);
    }
  }

  /**
   * Helper priorities: a is 1, b is 2, c is 4, d is 8, e is 16. The throwable overloads of a and b
   * use 2 and 16.
   */
  public static final void a(String tagName, String msg) {

    a().a(1, tagName, msg, null);
  }

  public static final void b(String tagName, String msg) {
    a().a(2, tagName, msg, null);
  }

  public static final void a(String tagName, String msg, Throwable tr) {
    a().a(2, tagName, msg, tr);
  }

  public static final void c(String tagName, String msg) {
    a().a(4, tagName, msg, null);
  }

  public static final void d(String tagName, String msg) {
    a().a(8, tagName, msg, null);
  }

  public static final void e(String tagName, String msg) {
    a().a(16, tagName, msg, null);
  }

  public static final void b(String tagName, String msg, Throwable tr) {
    a().a(16, tagName, msg, tr);
  }

  public static void b() {
    synchronized (f.class) {
      // a() runs first, so with no instance one is created only to be closed and cleared.
      a().d();
      if (a_4 != null) {
        a_4 = null;
      }
    }
  }

  protected static File c() {
    String fileName = c.d;

    d.c diskStatus = d.b.b();
    boolean useExternal = false;
    if (diskStatus != null) {
      // A null disk status falls back to the app's files directory.
      useExternal = diskStatus.c() > c.f;
    }
    File file;
    if (useExternal) {
      file = new File(Environment.getExternalStorageDirectory(), fileName);
    } else {
      file = new File(Global.getFilesDir(), fileName);
    }
    return file;
  }

  protected void d() {
    if (b_3 != null) {
      // b_3 is cleared after a() and b() are called on it, so later entries skip it through the
      // null checks.
      b_3.a();
      b_3.b();
      b_3 = null;
    }
  }
}
