/*
 * Shows a grid of other apps listed by a server and offers to open a tapped one in the Play Store.
 * When a network is connected, onCreate starts AdDataFetch. It posts this app's package name to
 * Ua.AD_LIST off the main thread, parses the JSON reply into AdData objects and stores them in the
 * static AdData.arrAdData list. onPostExecute then builds a GridAdAdapter over that list. Grid
 * taps index into the same static list to choose the app for a confirmation dialog.
 */
package valnofen.xx.christmas.ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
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

public class La extends Activity implements AdapterView.OnItemClickListener{
	GridView adGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);

		adGrid=findViewById(R.id.adGrid);
		adGrid.setOnItemClickListener(this);

		// With no connection no fetch runs and the grid never gets an adapter, so it stays empty.
		if(isOnline())
		{
			new AdDataFetch().execute();
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself as connected; a null
	 * active network counts as offline.
	 */
	private boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * doInBackground runs the blocking HTTP call off the main thread, and onPostExecute runs back
	 * on the main thread, where setting the grid's adapter is allowed.
	 */
	private class AdDataFetch extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			getAdData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}

	}

	/**
	 * Blocking network call, so it must not run on the main thread. Request and JSON failures are
	 * caught and dropped, so on error the static list keeps its earlier contents and showAd still
	 * runs afterwards.
	 */
	public void getAdData()
	{
		ArrayList<AdData> arrAd=new ArrayList<AdData>();
		AdData adData=null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Ua.AD_LIST);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("pid",getApplicationContext().getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);

			// try parse the string to a JSON object
			JSONObject jsonObject = new JSONObject(result);
			// The reply is read only when its success field equals 1; any other value leaves the
			// static list unchanged.
			int success=jsonObject.getInt("success");
			if(success==1){
				JSONArray jsonArray = jsonObject.getJSONArray("app_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject appObject = jsonArray.getJSONObject(i);
					String app_name=appObject.getString("app_name");
					String package_name=appObject.getString("package_name");
					String app_icon=appObject.getString("infinity_icon");

					adData=new AdData();
					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					arrAd.add(adData);

					// Publishes the list being built as the static list, and each pass passes the
					// same object. With an empty app_list this line never runs, so any earlier
					// list stays in place.
					adData.setArrAdData(arrAd);
				}

			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		} finally {
			// Runs on success and on failure alike and releases the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * GridAdAdapter captures the static list when it is constructed, so it must be created after
	 * getAdData has stored the list.
	 */
	public void showAd()
	{
		GridAdAdapter adAdapter=new GridAdAdapter(getApplicationContext());
		adGrid.setAdapter(adAdapter);
	}

	/**
	 * Nothing opens until the user confirms. The dialog cannot be cancelled, so it closes only
	 * through Yes or No.
	 */
	private void goToPlaystore(String appname,final String packagename){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(La.this);

		// set title
		alertDialogBuilder.setTitle(appname);

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				.setMessage("Are you sure, you want to open "+appname+" in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.dismiss();

						try
						{
							// The market scheme is tried first; if no activity can handle it, the
							// web address of the same store listing is opened instead.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="+packagename)));
						}
						catch(ActivityNotFoundException anfe)
						{
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="+packagename)));
						}
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.dismiss();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position matches the adapter's index because both read the same static list.
		goToPlaystore(AdData.getArrAdData().get(position).getApp_name(), AdData.getArrAdData().get(position).getPackage_name());
	}

	public static class AdData {
		String app_name="", package_name="", app_icon="";
		/**
		 * Shared by all instances while the class stays loaded; it starts empty and is replaced by
		 * getAdData.
		 */
		public  static ArrayList<AdData> arrAdData=new ArrayList<AdData>();

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}

	}

	/**
	 * The exit id only closes this screen, the cancel id starts Aa and then closes it, and any
	 * other id is ignored.
	 */
	public void ButtonClick(View v)
	{
		switch (v.getId())
		{
			case R.id.app_img_exit:
				finish();
				break;

			case R.id.app_exit_img_cancel:
				Intent i = new Intent(this, Aa.class);
				startActivity(i);
				finish();
				break;

			default:
				break;
		}
	}

	public static class GridAdAdapter extends BaseAdapter
	{
		Context context;
		LayoutInflater inflater;
		/**
		 * Captured once when the adapter is created. A later setArrAdData that swaps in a new list
		 * is not seen here, but items added to this same list object are.
		 */
		ArrayList<La.AdData> adData = La.AdData.getArrAdData();
		ScaleAnimation anim;
		public static class ViewHolder {
			public ImageView app_img;
			public TextView app_name;
		}

		public GridAdAdapter(Context context) {
			this.context=context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return adData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not an AdData; onItemClick looks up the app in the
			// static list instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			GridAdAdapter.ViewHolder RecordHolder;
			// Only newly inflated views get a holder and the pulsing animation; a recycled view
			// reuses the holder stored in its tag.
			if(convertView==null)
			{
				vi = inflater.inflate(R.layout.ad_main_item, null);
				RecordHolder = new GridAdAdapter.ViewHolder();

				RecordHolder.app_img = vi.findViewById(R.id.appicon);
				RecordHolder.app_name = vi.findViewById(R.id.appname);



				// animation
				anim = new ScaleAnimation(1.f, 0.9f, 1.f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				// Scales between full size and 90% around the view's centre, taking 600 ms each
				// way and reversing without end.
				vi.startAnimation(anim);
				anim.setDuration(600);
				anim.setInterpolator(new LinearInterpolator());
				anim.setRepeatCount(Animation.INFINITE);
				anim.setRepeatMode(Animation.REVERSE);


				vi.setTag(RecordHolder);
			}
			else
			{
				RecordHolder = (GridAdAdapter.ViewHolder) vi.getTag();
			}
			// The icon URL comes from the reply's infinity_icon field; Picasso loads it
			// asynchronously into the image view.
			Picasso.with(context)
					.load(adData.get(position).getApp_icon())
					.into(RecordHolder.app_img);

			RecordHolder.app_name.setText(adData.get(position).getApp_name());


			return vi;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
