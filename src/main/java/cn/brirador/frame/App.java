package cn.brirador.frame;

import android.app.Activity;
import android.app.Application;

import cn.brirador.frame.utils.FileUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Application that keeps every activity registered through add(). Each add() first drops the
 * activities that have finished or been destroyed, so closed screens are not kept referenced.
 */
public class App extends Application {
	private List<Activity> list;
	private static App app;
	public static App getInstance() {
		return app;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		list=new ArrayList<Activity>();
		// getInstance() returns null until this line has run.
		app=this;
		// ImageLoader 配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCache(new UnlimitedDiskCache(FileUtils.getInstance().creatNewDir("imageCache")))
				.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 添加Activtiy
	 * @param env
	 */
	public void add(Activity env){
		for (Iterator<Activity> it = list.iterator(); it.hasNext();) {
			Activity listed = it.next();
			if (listed.isFinishing() || listed.isDestroyed()) {
				it.remove();
			}
		}
		list.add(env);
	}
	/**
	 * 关闭Activity,并退出应用
	 */
	public void exit(){
		for(Activity actity:list){
			actity.finish();
		}
		// Ends the whole process once every listed activity has been told to finish.
		System.exit(0);
	}
	/**
	 * 关闭非clazz之外的Activity
	 * @param clazz
	 */
	public void exit2Activity(Class<?> clazz){
		String classname = clazz.getName();
		for(Activity actity:list){
			// Matching is by substring. For clazz cn.brirador.frame.MainActivity, an activity whose
			// local class name is "MainActivity" is kept, and so is any other whose local name
			// appears inside that full name.
			if(!classname.contains(actity.getLocalClassName())){
				actity.finish();	
			} 
		}
	}
}
