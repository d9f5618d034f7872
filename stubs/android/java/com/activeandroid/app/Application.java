// Stand-in for ActiveAndroid's Application class (the ORM is served by no registry): named in the
// manifest, it opens the database when the app starts.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
