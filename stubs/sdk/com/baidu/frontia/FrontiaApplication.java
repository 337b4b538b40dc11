// Stand-in for the Baidu push service (frontia): the application base class it asks for; no push service runs here.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
