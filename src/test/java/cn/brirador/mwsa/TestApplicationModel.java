package cn.brirador.mwsa;

/**
 * Robolectric's test stand-in for the Application (found by its "Test" name prefix): the app's
 * own set-up runs, then a worker thread's uncaught exception is printed instead of going to
 * UnCeHandler, which would report it and end the test JVM.
 */
public class TestApplicationModel extends ApplicationModel {
	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				System.err.println("Uncaught in " + thread.getName());
				ex.printStackTrace();
			}
		});
	}
}
