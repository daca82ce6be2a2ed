package com.model.creative.deepclean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.battery.model.AppInfo;
import com.battery.util.AppProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs off the main thread. It builds its own list of the running packages and their checkbox
 * states, then sends itself in message 1 to the fragment's handler, which takes both on the main
 * thread.
 */
final class AppLoader implements Runnable {
	final CleanFragment fragment;
	final List<AppInfo> apps = new ArrayList<>();
	final Map<Integer, Boolean> checkedStates = new HashMap<>();

	AppLoader(CleanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		List<String> datas = AppProcessUtil.getRunningPackages(fragment.activity);

		PackageManager packageManager = fragment.activity.getPackageManager();
		for (int i = 0; i < datas.size(); i++) {
			// 获取软件的图标Icon,名称，包名
			try {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(datas.get(i), 0);
				AppInfo mainInfo = new AppInfo();
				mainInfo.label = applicationInfo.loadLabel(packageManager).toString();
				mainInfo.icon = applicationInfo.loadIcon(packageManager);
				mainInfo.packageName = applicationInfo.packageName;
				apps.add(mainInfo);
			} catch (PackageManager.NameNotFoundException e) {
				// A package with no installed info, for example one removed after listing, is
				// skipped.
				e.printStackTrace();

			}
		}
		if (apps.size() > 0) {
			// 初始化 checkbox 选中状态
			for (int j=0; j<apps.size(); j++) {
				checkedStates.put(j, true);
			}
		}
		// The handler is null after onDestroy, so nothing is sent then.
		if (fragment.updateHandler != null) {
			Message message = fragment.updateHandler.obtainMessage(1, this);
			fragment.updateHandler.sendMessage(message);
		}
	}
}
