package com.ex.poultrycalc;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Posts a JSON array to the server and hands back the reply body as a String.
 */
public class ConnectionHttpUrl
{
	/**
	 * Returned by doInBackground when the request fails. Callers parse the reply as a JSON array,
	 * so this text fails that parse: ConnectionUrl170 and ConnectionUrl227 then report "FAIL##url",
	 * and Registration_Feedback shows no success alert.
	 */
	private static final String FAIL = "FAIL";

	/**
	 * Sends jsonArray.toString() as a UTF-8 application/json POST body to the URL given to
	 * execute(url). doInBackground needs no looper, so execute(url).get() may be called from the
	 * main thread. The listener, if any, receives the result in onPostExecute.
	 */
	public class doPostRequest extends AsyncTask<String, Void, String>
	{
		private final JSONArray jsonArray;
		private final TaskCompleted listener;

		public doPostRequest(JSONArray jsonArray, TaskCompleted listener)
		{
			this.jsonArray = jsonArray;
			this.listener = listener;
		}

		@Override
		protected String doInBackground(String... urls)
		{
			HttpURLConnection connection = null;
			try
			{
				byte[] body = jsonArray.toString().getBytes(StandardCharsets.UTF_8);
				connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();

				// getInputStream throws for an error status, which ends in FAIL below.
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1)
				{
					reply.write(buffer, 0, read);
				}
				in.close();
				return new String(reply.toByteArray(), StandardCharsets.UTF_8);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return FAIL;
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (listener != null)
			{
				listener.onTaskComplete(result);
			}
		}
	}
}
