/*
 * Exchanges high scores with a remote endpoint through form-encoded POSTs, each carrying a command
 * and a key built from KEY_PREFIX, KEY_MIDDLE and a fixed suffix. getHighScores sends "get" and
 * turns the JSON array reply into User objects. uploadHighScore sends "set" with the player's
 * points and name. Each call creates its own DefaultHttpClient and shuts its connection manager
 * down in finally, so no connection state carries over between calls.
 */
package com.dorrovik.birds.util;

import com.dorrovik.birds.AppGame;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互的工具类
 * 
 */
public class HttpUtil{

	private static final String KEY_MIDDLE = AppGame.getMile();
	private static final String KEY_PREFIX = "YOUR_KEY_PREFIX";

	
	/**
	 * The highscores.url system property overrides the endpoint; without it the built-in default
	 * address is used.
	 */
	private static final String URL = System.getProperty("highscores.url", "http://api.highscores.example/index.php");
	
	/**
	 * 
	 * 从服务器获取最高分数列表
	 * 
	 * @return 返回玩家列表（名字、得分），出错时返回 null
	 */
	public static ArrayList<User>getHighScores(){
		ArrayList<User> highScoreArr = new ArrayList<User>();
		
		HttpClient myClient = new DefaultHttpClient();
		HttpPost myPost = new HttpPost(URL);
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>(2);
		valuePairs.add(new BasicNameValuePair("command", "get"));
		valuePairs.add(new BasicNameValuePair("key", KEY_PREFIX + KEY_MIDDLE + "YOUR_KEY_SUFFIX"));
		
		try {
			myPost.setEntity(new UrlEncodedFormEntity(valuePairs));
			HttpResponse resp = myClient.execute(myPost);
			HttpEntity entity = resp.getEntity();
			String result = EntityUtils.toString(entity);
			// An empty reply gives an empty list rather than null, so callers can tell "no scores"
			// apart from a failure.
			if(null != result && result.length()>0){
				JSONArray res = new JSONArray(result);
				if(null != res){
					for(int i = 0; i < res.length(); i++){
						// Each element is read as an object; optString and optInt fall back to an
						// empty string and 0 when name or points is missing.
						JSONObject obj = (JSONObject) res.get(i);
						if(null != obj){
							String name = obj.optString("name");
							int points = obj.optInt("points");
							
							highScoreArr.add(new User(name, points));
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Any request or parse failure makes the result null; finally still shuts the client
			// down before the return.
			highScoreArr = null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			highScoreArr = null;

		} catch (IOException e) {
			e.printStackTrace();
			highScoreArr = null;
		} catch (JSONException e) {
			e.printStackTrace();
			highScoreArr = null;
		} finally {
			myClient.getConnectionManager().shutdown();
		}
		return highScoreArr;
	}
	
	
	/**
	 * 上传当前玩家的成绩
	 * @param user 玩家（名字、得分）
	 * @return 始终返回 false
	 */
	public static boolean uploadHighScore(User user){
		
		HttpClient myClient = new DefaultHttpClient();
		HttpPost myPost = new HttpPost(URL);
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>(4);
		valuePairs.add(new BasicNameValuePair("command", "set"));
		valuePairs.add(new BasicNameValuePair("key", KEY_PREFIX + KEY_MIDDLE + "YOUR_KEY_SUFFIX"));
		// Points go out as a decimal string, e.g. 42 becomes "42".
		valuePairs.add(new BasicNameValuePair("points", user.getUserPoint() + ""));
		valuePairs.add(new BasicNameValuePair("user", user.getUserName()));
		
		try {
			myPost.setEntity(new UrlEncodedFormEntity(valuePairs));
			// The response is neither read nor checked, so the return value does not show whether
			// the server accepted the score.
			myClient.execute(myPost);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			myClient.getConnectionManager().shutdown();
		}
		
		return false;
	}
	
	/**
	 * 排行榜显示成员 User
	 * 内部包含：名字、得分
	 *
	 */
	public static class User{
		/**
		 * Set once in the constructor and exposed only through the getters.
		 */
		private String name;
		private int points;
		
		public User(String name, int points){
			this.name = name;
			this.points = points;
		}

		public String getUserName() {
			return name;
		}

		public int getUserPoint() {
			return points;
		}
	}
}
