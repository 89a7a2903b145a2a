/*
 * Checks a user's login in the background and, on success, copies the member details into the app
 * session of a HotMovieActivity. doInBackground passes its string arguments, user id first and
 * token second, to checkLogin. checkLogin builds the request parameters and sends them through
 * CommHttpClientUtil with a LoginResponseListener tied to this task, then reads the outcome from
 * the activity's loginFeed. onPostExecute runs on the UI thread with 1 or -2 and logs or stores
 * the result.
 */
package com.dorrimex.movie;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.model.LoginFeed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class CheckLoginTask extends AsyncTask<String, Void, Integer> {

	HotMovieActivity activity;

	/**
	 * Holds the second argument of execute so onPostExecute can store it in the session as
	 * user_password.
	 */
	private String password = "";

	private String userId = "";

	CheckLoginTask(final HotMovieActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns -2 when the request throws IOException or leaves the activity's loginFeed null,
	 * otherwise 1; paramUsername must hold at least two elements or the indexing below fails.
	 */
	private Integer checkLogin(final String... paramUsername) {
		if (activity.lastLocation != null) {
			activity.lastLocation.getLongitude();
			activity.lastLocation.getLatitude();
		}

		CommHttpClientUtil client = new CommHttpClientUtil();
		Map<String, String> params = new HashMap<String, String>();

		params.put("key", "YOUR_PARTNER_KEY");
		params.put("iboxUserId", paramUsername[0]);
		userId = paramUsername[0];
		params.put("token", paramUsername[1]);
		password = paramUsername[1];
		// The raw parameter map is converted by ParserParamsAPI2 into the map that is actually
		// sent.
		Map<String, String> response = CommHttpClientUtil.ParserParamsAPI2(
				params);
		try {
			client.makeHTTPRequest(
					"http://api.cinema.example/api2/partner/examplepartner/toCheckLogin.xhtml", response,
					null, new LoginResponseListener(this), 1);
			// A missing feed after the call is turned into an IOException so it shares the -2 path
			// with network failures.
			if (activity.loginFeed == null) {
				throw new IOException();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -2;
		}

		return 1;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return checkLogin(params);
	}

	@Override
	protected final void onPostExecute(Integer ret) {
		super.onPostExecute(ret);
		if (ret == -2) {
			AppUtil.log(activity.TAG, "GetUserLoginTask failure!");
		} else if (ret == 1) {
			// A result of 1 only means a feed arrived; an empty code field marks a successful
			// login, while a non-empty one carries the server's error code and message, which are
			// only logged.
			if (TextUtils.isEmpty(((LoginFeed) activity.loginFeed).code)) {
				AppUtil.log(activity.TAG, "login success!");
				AppUtil.log(activity.TAG, "memberEncode received");
				AppUtil.log(activity.TAG, "memberId:"
						+ activity.loginFeed.getLogin().memberID);
				AppUtil.log(activity.TAG, "memberNickName:"
						+ activity.loginFeed.getLogin().nickName);
				activity.app.session.put("memberEncode",
						activity.loginFeed.getLogin().memberEncode);
				activity.app.session.put("memberID",
						activity.loginFeed.getLogin().memberID);
				activity.app.session.put("user_state",
						1);
				activity.app.session.put("mobile",
						activity.loginFeed.getLogin().mobile);
				activity.app.session.put("user_password", password);
				activity.app.session.put("user_account", userId);
				activity.app.session.put("nickName",
						activity.loginFeed.getLogin().nickName);
			} else {
				AppUtil.log(activity.TAG, "login failure! error:"
						+ ((LoginFeed) activity.loginFeed).code + ","
						+ ((LoginFeed) activity.loginFeed).error);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
