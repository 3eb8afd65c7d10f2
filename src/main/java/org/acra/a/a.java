/*
 * Class-level configuration annotation whose members all carry defaults, so an annotated class
 * sets only what it changes. RUNTIME retention keeps the values readable by reflection, and
 * @Inherited makes subclasses of an annotated class carry it too.
 */
package org.acra.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.sender.HttpSender;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {

    boolean A() default true;

    String[] B() default {};

    String[] C() default {};

    String D() default "";

    int E() default 100;

    boolean F() default false;

    HttpSender.Type G() default HttpSender.Type.FORM;

    String[] b() default {};

    String[] c() default {};

    int d() default 3000;

    ReportField[] e() default {};

    int f() default 5;

    boolean g() default false;

    String h() default "";

    /**
     * i and j default to the marker text ACRA-NULL-STRING rather than an empty string.
     */
    String i() default "ACRA-NULL-STRING";

    String j() default "ACRA-NULL-STRING";

    boolean k() default false;

    String[] l() default {"-t", "100", "-v", "time"};

    String m() default "";

    int n() default 3;

    ReportingInteractionMode o() default ReportingInteractionMode.SILENT;

    int p() default 0;

    int q() default 0;

    /**
     * Defaults to the platform's alert icon resource id, not 0 like its neighbours p, q and s
     * through w.
     */
    int r() default android.R.drawable.ic_dialog_alert;

    int s() default 0;

    int t() default 0;

    int u() default 0;

    int v() default 0;

    int w() default 0;

    String x() default "";

    int y() default 5000;

    boolean z() default false;

}
