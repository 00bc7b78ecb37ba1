/*
 * Builds the app's dependency graph and hands it out through Hilt's entry points. The
 * application's component manager keeps one instance of this class, and the activity-retained,
 * activity, view-model and service components are inner classes created from it that read its
 * providers directly. The two age-signals bindings are cached for the component's lifetime, while
 * AppPreferences comes from an uncached factory. Activities reach view models through the activity
 * component's factory, which pairs a key map with a view-model component builder. Every builder
 * here drops the holder, activity, service, saved-state or lifecycle it is given, so no binding
 * depends on them.
 */
package com.galbelix;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.galbelix.age.AgeSignalsChecker;
import com.galbelix.age.AgeSignalsManagerProvider;
import com.galbelix.common.AnalyticsEventLogger;
import com.galbelix.common.AnalyticsEventLogger_Factory;
import com.galbelix.common.AppPreferences;
import com.galbelix.common.AppPreferences_Factory;
import com.galbelix.di.AgeSignalsModule_ProvideAgeSignalsCheckerFactory;
import com.galbelix.di.AgeSignalsModule_ProvideAgeSignalsManagerProviderFactory;
import com.galbelix.inapp.PurchaseConsumeActivity;
import com.galbelix.inapp.PurchaseConsumeActivity_GeneratedInjector;
import com.galbelix.inapp.viewmodel.PurchaseViewModel_Factory;
import com.galbelix.inapp.viewmodel.PurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbelix.inapp.viewmodel.PurchaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galbelix.inapp.viewmodel.PurchaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbelix.push.TMFirebaseMessagingService;
import com.galbelix.push.TMFirebaseMessagingService_GeneratedInjector;
import com.galbelix.push.TMFirebaseMessagingService_MembersInjector;
import com.galbelix.view.activity.BaseActivity;
import com.galbelix.view.activity.BaseActivity_GeneratedInjector;
import com.galbelix.view.activity.BaseActivity_MembersInjector;
import com.galbelix.view.activity.IntroActivity;
import com.galbelix.view.activity.IntroActivity_GeneratedInjector;
import com.galbelix.view.activity.MainActivity;
import com.galbelix.view.activity.MainActivity_GeneratedInjector;
import com.galbelix.view.activity.MainActivity_MembersInjector;
import com.galbelix.view.activity.ViewerActivity;
import com.galbelix.view.activity.ViewerActivity_GeneratedInjector;
import com.galbelix.view.activity.WebviewBaseActivity;
import com.galbelix.view.activity.WebviewBaseActivity_GeneratedInjector;
import com.galbelix.view.viewmodel.MainViewModel_Factory;
import com.galbelix.view.viewmodel.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbelix.view.viewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galbelix.view.viewmodel.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.galbelix.view.viewmodel.ViewerViewModel_Factory;
import com.galbelix.view.viewmodel.ViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbelix.view.viewmodel.ViewerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galbelix.view.viewmodel.ViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * The app's Hilt component tree, written by hand in the shape of Dagger's generated
 * {@code DaggerAppController_HiltComponents_SingletonC}, since no annotation processor runs in this
 * build. It builds every object through the existing {@code *_Factory}, {@code *_MembersInjector}
 * and module classes. Nested: the activity-retained, activity, view-model and service components.
 */
public final class DaggerAppController_HiltComponents_SingletonC implements AppController_GeneratedInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Reads the application context from the module on each get, and every other provider here is
   * built on top of it.
   */
  private final Provider<Context> contextProvider;

  /**
   * Uncached: AppPreferences_Factory builds a new AppPreferences on every get, so each injection
   * site receives its own instance.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * Not wrapped in DoubleCheck, so any reuse of a logger is left to AnalyticsEventLogger_Factory.
   */
  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  /**
   * DoubleCheck makes the first get create the value, and every later get returns that same
   * object.
   */
  private final Provider<AgeSignalsManagerProvider> ageSignalsManagerProvider;

  /**
   * Also cached, and built from the cached manager provider, so the checker and anything else
   * reading that provider share one manager provider.
   */
  private final Provider<AgeSignalsChecker> ageSignalsCheckerProvider;

  /**
   * The order of assignment matters, because each provider is built from the ones above it.
   * contextProvider must be set first, and ageSignalsManagerProvider must be set before the
   * checker that wraps it. This only wires providers together, so no AppPreferences, logger or
   * age-signals object exists until something calls get.
   */
  private DaggerAppController_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
    // The lambda asks the module for its context on every call rather than capturing the context
    // now.
    contextProvider = () -> ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    appPreferencesProvider = AppPreferences_Factory.create(contextProvider);
    analyticsEventLoggerProvider = AnalyticsEventLogger_Factory.create(contextProvider);
    // The module's two bindings are @Singleton: one instance each for the whole app.
    ageSignalsManagerProvider = DoubleCheck.provider(
        AgeSignalsModule_ProvideAgeSignalsManagerProviderFactory.create(contextProvider));
    ageSignalsCheckerProvider = DoubleCheck.provider(
        AgeSignalsModule_ProvideAgeSignalsCheckerFactory.create(ageSignalsManagerProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call draws fresh values from both providers, so a second call would overwrite the fields.
   * Hilt_AppController's injected flag keeps the call to once per application.
   */
  @Override
  public void injectAppController(AppController appController) {
    AppController_MembersInjector.injectAppPref(appController, appPreferencesProvider.get());
    AppController_MembersInjector.injectAnalyticsEventLogger(appController, analyticsEventLoggerProvider.get());
  }

  /**
   * The returned builder keeps no state. savedStateHandleHolder is accepted and dropped, and each
   * build returns a new ActivityRetainedCImpl.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new ActivityRetainedCImpl();
      }
    };
  }

  /**
   * As with the retained builder, the service argument is dropped. Each build creates a
   * ServiceCImpl with no per-service bindings, so every service reads the singleton's providers.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder() {
      @Override
      public ServiceComponentBuilder service(Service service) {
        return this;
      }

      @Override
      public ServiceComponent build() {
        return new ServiceCImpl();
      }
    };
  }

  /**
   * Holds the single module this component needs. build passes that module through as given.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    public DaggerAppController_HiltComponents_SingletonC build() {
      return new DaggerAppController_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * One instance per retained scope. It only supplies its lifecycle and creates activity
   * components, and it caches no bindings of its own.
   */
  private final class ActivityRetainedCImpl implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Created once per retained component, so every call to getActivityRetainedLifecycle on this
     * instance returns the same lifecycle object.
     */
    private final ActivityRetainedLifecycle lifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    /**
     * The activity argument is dropped. Each build creates a new ActivityCImpl, which reads the
     * singleton's providers through the outer instance.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          return this;
        }

        @Override
        public ActivityComponent build() {
          return new ActivityCImpl();
        }
      };
    }
  }

  /**
   * Serves every activity injector interface it lists. All but MainActivity receive only the two
   * base fields, while MainActivity also receives the age-signals checker.
   */
  private final class ActivityCImpl implements ActivityComponent, BaseActivity_GeneratedInjector,
      IntroActivity_GeneratedInjector, WebviewBaseActivity_GeneratedInjector, ViewerActivity_GeneratedInjector,
      MainActivity_GeneratedInjector, PurchaseConsumeActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    /**
     * Shared by five of the inject methods below. Both values are drawn from the singleton's
     * providers on each call.
     */
    private void injectBase(BaseActivity activity) {
      BaseActivity_MembersInjector.injectAppPref(activity, appPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsEventLogger(activity, analyticsEventLoggerProvider.get());
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBase(baseActivity);
    }

    @Override
    public void injectIntroActivity(IntroActivity introActivity) {
      injectBase(introActivity);
    }

    @Override
    public void injectWebviewBaseActivity(WebviewBaseActivity webviewBaseActivity) {
      injectBase(webviewBaseActivity);
    }

    @Override
    public void injectViewerActivity(ViewerActivity viewerActivity) {
      injectBase(viewerActivity);
    }

    @Override
    public void injectPurchaseConsumeActivity(PurchaseConsumeActivity purchaseConsumeActivity) {
      injectBase(purchaseConsumeActivity);
    }

    /**
     * Builds a new MainActivity_MembersInjector on every call instead of reusing one. The checker
     * provider it receives is the DoubleCheck one, so every MainActivity injected by this
     * component gets the same AgeSignalsChecker.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      MainActivity_MembersInjector.create(appPreferencesProvider, analyticsEventLoggerProvider,
          ageSignalsCheckerProvider).injectMembers(mainActivity);
    }

    /**
     * Pairs the key map with a new view-model component builder each time Hilt asks for the
     * factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          getViewModelComponentBuilder());
    }

    /**
     * Keys are class names held as strings, which LazyClassKeyMap resolves to classes only when
     * looked up, and each Boolean value comes from that view model's key module. The map is
     * rebuilt on every call. A new view model needs an entry here and another in
     * getHiltViewModelMap, with the size hint of 3 kept in step.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(3)
          .put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
              MainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(ViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
              ViewerViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(PurchaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
              PurchaseViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build());
    }

    /**
     * Both arguments are dropped, so no view model built through this component receives a
     * SavedStateHandle. build returns a new ViewModelCImpl each time.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilder() {
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
          return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
          return this;
        }

        @Override
        public ViewModelComponent build() {
          return new ViewModelCImpl();
        }
      };
    }
  }

  /**
   * Maps each view-model class key to the factory that builds it. MainViewModel and
   * PurchaseViewModel take AppPreferences from the uncached singleton provider, and
   * ViewerViewModel takes no arguments.
   */
  private final class ViewModelCImpl implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * The raw casts to Provider let each typed factory go into a map of ViewModel providers, and
     * the warnings those casts raise are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(3)
          .put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
              (Provider) MainViewModel_Factory.create(appPreferencesProvider))
          .put(ViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
              (Provider) ViewerViewModel_Factory.create())
          .put(PurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
              (Provider) PurchaseViewModel_Factory.create(appPreferencesProvider))
          .build());
    }

    /**
     * No assisted view-model factories are bound, so this map is always empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }

  /**
   * The only service injector in this component, so TMFirebaseMessagingService receives just its
   * app preferences.
   */
  private final class ServiceCImpl implements ServiceComponent, TMFirebaseMessagingService_GeneratedInjector,
      GeneratedComponent {
    @Override
    public void injectTMFirebaseMessagingService(TMFirebaseMessagingService service) {
      TMFirebaseMessagingService_MembersInjector.injectAppPref(service, appPreferencesProvider.get());
    }
  }
}
