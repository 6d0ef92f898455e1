/*
 * Maps ARouter-style paths and service interfaces to class names held as strings, and loads each
 * class by reflection only when it is asked for. A Postcard carries a path and a Bundle of extras.
 * Its navigation starts an activity, hands back a provider, or constructs a page. Providers come
 * from one cache keyed by class name, whether they are reached by service interface or by path, so
 * both routes share an instance. The singleton is built eagerly, and its two tables never change
 * after the constructor.
 */
package com.prirato.strategy.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.router.service.IRunService;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router: the route table of its screens, pages, module applications and services, in
 * the call forms of ARouter. A path or service with no class answers null.
 */
public class Router {

    /**
     * Created when the class loads. Only the private constructor fills the tables, so no caller
     * can build a second router with other routes.
     */
    private static final Router instance = new Router();

    /**
     * Path to fully qualified class name. A path missing here makes Postcard.navigation answer
     * null rather than throw.
     */
    private final Map<String, String> routes = new HashMap<>();
    /**
     * Service interface to the class name of its provider. That class must implement both
     * IProvider and the interface, or provider() or the cast fails.
     */
    private final Map<Class<?>, String> services = new HashMap<>();
    /**
     * Filled lazily and reached only inside the synchronized provider(), which is its only guard.
     */
    private final Map<String, IProvider> providers = new HashMap<>();
    /** The application the providers were made for; they belong to it. */
    private Object providersOwner;

    /**
     * Only the paths and services entered here can be routed. Classes are loaded on use, so a
     * wrong class name fails at navigation time, not here.
     */
    private Router() {
        routes.put("/app/SplashActivity", "com.calvevia.main.activity.AppEntryAct");
        routes.put("/app/MainActivity", "com.calvevia.main.activity.MainPageActivity");
        routes.put("/earnmoney/DailyTurntableActivity", "com.calvevia.reward.activity.ZPActivity");
        routes.put("/earnmoney/ScratchCardActivity", "com.calvevia.reward.activity.GKActivity");
        routes.put("/earnmoney/TigerMachineActivity", "com.calvevia.reward.tigermachine.activity.TMDActivity");
        routes.put("/earnmoney/OutRedPacketAwardAct", "com.calvevia.reward.activity.RedBaoAlarmActivity");
        routes.put("/earnmoney/EarnMoneyFragment", "com.calvevia.reward.fragment.RewardCoinFragment");
        routes.put("/earnmoney/HomeEarnFragment", "com.calvevia.reward.fragment.RewardCoinHomeFragment");
        routes.put("/earnmoney/LockscreenEarnFragment", "com.calvevia.reward.fragment.OuterLSCoinFragment");
        routes.put("/earnmoney/LockscreenTopEarnFragment", "com.calvevia.reward.fragment.OuterLSCoinTopFragment");
        routes.put("/step/LockscreenStepFragment", "com.calvevia.step.fragment.OuterLSRunFragment");
        routes.put("/step/StepFragmentClean", "com.calvevia.step.fragment.RunFragmentClear");
        routes.put("/step/ReportFragment", "com.calvevia.step.fragment.RunDataFragment");
        routes.put("/step/ReportFragmentClear", "com.calvevia.step.fragment.RunDataClearFragment");
        routes.put("/step/StepApplication", "com.calvevia.step.RunApplication");
        services.put(IRunService.class, "com.calvevia.step.arouter.RunModuleService");
        services.put(ICoinService.class, "com.calvevia.reward.arouter.CoinModuleService");
    }

    public static Router getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The provider that serves the given service interface, made once; null if none. */
    public <T> T navigation(Class<? extends T> service) {
        // Lookup is by the exact Class object: a subinterface or an implementation class passed
        // here finds no entry and answers null.
        String className = services.get(service);
        if (className == null) {
            return null;
        }
        // cast throws ClassCastException if the cached provider does not implement the requested
        // interface.
        return service.cast(provider(className));
    }

    public <T> T getService(Class<? extends T> service) {
        // Same lookup and same cached instance as navigation(Class).
        return navigation(service);
    }

    /** Fills the target's injected fields through its generated X$$ARouter$$Autowired class. */
    public void inject(Object target) {
        try {
            // Uses the runtime class, so for a subclass instance only the subclass's generated
            // class is tried. For example, target com.a.B loads com.a.B$$ARouter$$Autowired.
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // nothing to inject
        } catch (ReflectiveOperationException e) {
            // Any other reflection failure, such as no public no-argument constructor, is rethrown
            // unchecked with the target's class name.
            throw new RuntimeException("inject " + target.getClass().getName(), e);
        }
    }

    private synchronized IProvider provider(String className) {
        // Identity compare. When the application instance differs from the one the cache was made
        // for, every cached provider is dropped. Each one is then made again and initialised with
        // the current application context.
        if (providersOwner != BaseApplication.getAppInstance()) {
            providers.clear();
            providersOwner = BaseApplication.getAppInstance();
        }
        IProvider provider = providers.get(className);
        if (provider == null) {
            try {
                // Needs a public no-argument constructor. A class that is not an IProvider fails
                // this cast with a ClassCastException, which is not caught here.
                provider = (IProvider) Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("route class " + className, e);
            }
            // Stored before init. A lookup made from inside init on this thread re-enters the lock
            // and gets this same instance instead of creating another.
            providers.put(className, provider);
            provider.init(BaseApplication.getAppContext());
        }
        return provider;
    }

    public class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        /**
         * Package-private, so postcards come from build(). As an inner class, a postcard reads the
         * router's route table and provider cache.
         */
        Postcard(String path) {
            this.path = path;
        }

        public Postcard withBoolean(String key, boolean value) {
            // Both with-methods write into one Bundle and return this for chaining. A repeated key
            // keeps the last value.
            extras.putBoolean(key, value);
            return this;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        /**
         * Activity route: starts it and answers null. Fragment route: a new instance with the
         * extras as arguments. Provider route: the one instance, initialised. Unknown path: null.
         */
        public Object navigation() {
            String className = routes.get(path);
            if (className == null) {
                return null;
            }
            Class<?> type;
            try {
                // A path that is in the table but whose class cannot be loaded is an error, unlike
                // an unknown path.
                type = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("route class " + className, e);
            }
            // Order matters: activities are checked first, then providers, and anything else is
            // constructed directly.
            if (Activity.class.isAssignableFrom(type)) {
                // Started from the application context, as ARouter does, so a new task flag.
                Context context = BaseApplication.getAppContext();
                Intent intent = new Intent(context, type);
                intent.putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return null;
            }
            if (IProvider.class.isAssignableFrom(type)) {
                // This is the same cache as navigation(Class), so a provider reached by path and
                // by interface is one instance.
                return provider(className);
            }
            try {
                // Each call builds a new instance. An object that is not a Fragment is returned
                // without the extras.
                Object page = type.getConstructor().newInstance();
                if (page instanceof Fragment) {
                    ((Fragment) page).setArguments(extras);
                }
                return page;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("route class " + className, e);
            }
        }
    }
}
