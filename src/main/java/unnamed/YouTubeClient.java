/*
 * Wraps the YouTube Data API client so the app's screens can fetch videos, playlists, channels and
 * comments as the app's own model objects, and adds static helpers for search suggestions, dates
 * and durations. Most lookups run in two stages: a search or list call collects ids and titles,
 * then fillVideoDetails, fillChannelDetails or fillPlaylistDetails makes one batched call by those
 * ids to get thumbnails, counts and dates. A first-page method builds a request, stores it in a
 * field and saves the next page token in pageToken; the matching getNext method reuses that stored
 * request and token, so it must run after its first-page method. pageToken and totalResults are
 * shared by every kind of listing, while comments page through their own commentRequest and
 * commentPageToken. Most failures are printed and swallowed, so callers usually get an empty or
 * partly filled result rather than an exception.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.CommentSnippet;
import com.google.api.services.youtube.model.CommentThread;
import com.google.api.services.youtube.model.CommentThreadListResponse;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.VideoListResponse;
import com.zenletra.floatingviewer.model.ChannelObject;
import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class YouTubeClient {
	/**
	 * Built once by initYouTube and reused for every request; later initYouTube calls return at
	 * once while it is set.
	 */
	public YouTube youtube;
	/**
	 * Last search built by searchVideos, searchPlaylists, searchChannels or
	 * searchVideosByCategory; getNextVideos, getNextSearchVideos, getNextPlaylistSearch and
	 * getNextChannels page through it, so it stays null until one of those first-page methods has
	 * run.
	 */
	public YouTube.Search.List searchRequest;
	/**
	 * Set by getChannelPlaylists and reused by getNextPlaylists.
	 */
	public YouTube.Playlists.List playlistsRequest;
	/**
	 * Set by getVideoComments and reused by getNextVideoComments.
	 */
	public YouTube.CommentThreads.List commentRequest;
	/**
	 * Set by getPlaylistVideos or getPlaylistVideosWithCount and reused by getNextPlaylistVideos
	 * and getNextPlaylistVideosWithCount.
	 */
	public YouTube.PlaylistItems.List playlistItemsRequest;
	 /**
	  * Static, so every instance hands the same JSON factory and HTTP transport to
	  * YouTube.Builder.
	  */
	 public static final JsonFactory JSON_FACTORY =new JacksonFactory();
	 public final static HttpTransport HTTP_TRANSPORT=new NetHttpTransport();
	public final long pageSize = 25;
	/**
	 * Size of the last video list recorded by getNextVideos, searchVideos,
	 * getPlaylistVideosWithCount or getNextPlaylistVideosWithCount; the other methods leave it as
	 * it was.
	 */
	public int count = 0;
	public Context context;
	/**
	 * Next-page token of whichever listing ran last; every listing method except the comment ones
	 * overwrites it, so starting a new listing abandons the paging position of the previous one.
	 */
	public String pageToken = "";
	/**
	 * Taken from pageInfo by the first-page methods and by getNextPlaylists; the other next-page
	 * methods keep the earlier value.
	 */
	public int totalResults = 0;
	/**
	 * Kept apart from pageToken so that paging through comments does not disturb the position of a
	 * video, playlist or channel listing.
	 */
	public String commentPageToken = "";

	/**
	 * Stores the context, which later calls pass to ApiKeyProvider to get the API key, and builds
	 * the client right away.
	 */
	public YouTubeClient(Context context) {
		this.context = context;
		initYouTube();
	}

	/**
	 * Turns an API timestamp into month-first text: only the first 10 characters are kept, parsed
	 * with the first pattern and printed with the second, e.g. "2015-03-07T10:00:00.000Z" →
	 * "2015-03-07" → "03-07-2015". Null or empty input, or input of 4 characters or fewer, gives
	 * "Unkown"; a parse failure is printed and gives an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String formatDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			String dt = "";
			if (date.length() > 4)
				dt = date.substring(0, 10);
			else
				return "Unkown";
			final SimpleDateFormat dateFormat1 = new SimpleDateFormat(
					"yyyy-mm-dd");
			final SimpleDateFormat dateFormat2 = new SimpleDateFormat(
					"mm-dd-yyyy");
			String newdate = "";
			try {
				newdate = dateFormat2.format(dateFormat1.parse(dt));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newdate;
		} else {
			return "Unkown";
		}
	}

	/**
	 * Asks the public autocomplete endpoint for suggestions matching query and wraps each one as a
	 * SearchItem that carries only a title. The list is created only after the fetch succeeds, so
	 * a failed fetch or encoding returns null, while a failure later, while reading the JSON,
	 * returns the items gathered so far.
	 */
	public static List<SearchItem> getSuggestions(String query) {
		List<SearchItem> mSearchItems = null;

		try {
			// The query is URL-encoded as UTF-8 before it is put into the address, so spaces and
			// symbols reach the endpoint intact.
			String byteResult = HttpUtils
					.fetchString(String
							.format("http://suggestqueries.google.com/complete/search?hl=en&ds=yt&client=youtube&hjson=t&cp=1&q=%s&format=5&alt=json",
									URLEncoder.encode(query, "UTF-8")));

			mSearchItems = new ArrayList<SearchItem>();
			// The response is a JSON array whose element at index 1 holds the suggestions, each
			// itself an array with the text at index 0.
			JSONArray suggestionsJSONArray = new JSONArray(byteResult)
					.getJSONArray(1);
			for (int i = 0; i < suggestionsJSONArray.length(); i++) {
				// Html.fromHtml turns entities and markup in the suggestion into plain text before
				// it is used as a title.
				String suggestionText = Html.fromHtml(
						suggestionsJSONArray.getJSONArray(i).getString(0))
						.toString();

				SearchItem mSearchItem = new SearchItem();
				mSearchItem.setTitle(suggestionText);

				mSearchItems.add(mSearchItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mSearchItems;
	}

	/**
	 * Converts an ISO 8601 duration such as "PT1H2M3S" into "01:02:03" and passes that text to
	 * TimeFormatUtils.parseTimeToSeconds. Each part is cut out between the unit letter before it
	 * (T, H or M) and its own letter, and a single digit gets a leading zero. The hour part
	 * appears only when H is present, while a missing minute or second part becomes "00", so
	 * "PT4M13S" becomes "04:13", "PT45S" becomes "00:45" and "PT1H" becomes "01:00:00".
	 */
	public static int parseDuration(String content) {
		boolean hours = content.contains("H");
		boolean minutes = content.contains("M");
		boolean seconds = content.contains("S");

		String length = "";

		if (hours) {
			String hour = content.substring(content.indexOf("T") + 1,
					content.indexOf("H"));
			if (hour.length() == 1)
				hour = "0" + hour;
			length += hour + ":";
		}

		if (minutes) {
			// Minutes start right after H when hours are present, otherwise right after T.
			String minute = "";
			if (hours)
				minute = content.substring(content.indexOf("H") + 1,
						content.indexOf("M"));
			else
				minute = content.substring(content.indexOf("T") + 1,
						content.indexOf("M"));
			if (minute.length() == 1)
				minute = "0" + minute;
			length += minute + ":";
		} else
			length += "00:";

		if (seconds) {
			String second = "";
			// Seconds start after the nearest unit letter before them: M if minutes are present,
			// else H, else T.
			if (hours)
				if (minutes)
					second = content.substring(content.indexOf("M") + 1,
							content.indexOf("S"));
				else
					second = content.substring(content.indexOf("H") + 1,
							content.indexOf("S"));
			else if (minutes)
				second = content.substring(content.indexOf("M") + 1,
						content.indexOf("S"));
			else
				second = content.substring(content.indexOf("T") + 1,
						content.indexOf("S"));
			if (second.length() == 1)
				second = "0" + second;
			length += second;
		} else
			length += "00";

		return TimeFormatUtils.parseTimeToSeconds(length);
	}

	/**
	 * Builds the client only while youtube is null; YouTubeRequestInitializer receives this
	 * instance, and the application name is set on the client.
	 */
	public final void initYouTube() {
		if (youtube == null) {
			youtube = new YouTube.Builder(HTTP_TRANSPORT,JSON_FACTORY,new YouTubeRequestInitializer(this)).setApplicationName("MusicTube")
					.build();
		}
	}

	/**
	 * Fetches the next page of the channel search started by searchChannels, keeps only channel
	 * results and replaces them with the batched details from fillChannelDetails. setPageToken
	 * runs outside the try, so calling this before a search has built searchRequest throws rather
	 * than returning an empty list.
	 */
	public ArrayList<ChannelObject> getNextChannels() {
		ArrayList<ChannelObject> channels = new ArrayList<ChannelObject>();
		ChannelObject channel;
		searchRequest.setPageToken(pageToken);
		try {
			SearchListResponse searchResponse = searchRequest.execute();
			// Saved before the items are read, so the next call continues after this page.
			pageToken = searchResponse.getNextPageToken();
			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();

				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					ResourceId rId = singleVideo.getId();

					// Double checks the kind is channel.
					if (rId.getKind().equals("youtube#channel")) {
						channel = new ChannelObject();
						
						channel.setChannelId( rId.getChannelId());
						try {
							channel.setTitle( singleVideo.getSnippet().getTitle());
						} catch (Exception e) {
							e.printStackTrace();
						}
					
						channels.add(channel);
					}
				}
				// fillChannelDetails returns new objects built from its own response, so the
				// titles set above are replaced, the order follows that response, and a failed
				// details call leaves this list empty.
				channels = this.fillChannelDetails(channels);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return channels;
	}
	
	/**
	 * Starts a new playlist search of up to 20 results ordered by relevance and stores it in
	 * searchRequest for getNextPlaylistSearch. Service errors are printed with their code and
	 * message, and any failure returns whatever playlists were gathered before it.
	 */
	public ArrayList<PlaylistObject> searchPlaylists(String query) {
		ArrayList<PlaylistObject> playlists = new ArrayList<PlaylistObject>();
		PlaylistObject playlist;
		try {
			searchRequest = youtube.search().list("id,snippet");
			searchRequest.setQ(query);
			searchRequest.setKey(ApiKeyProvider.getApiKey(context));
			searchRequest.setOrder("relevance");
			searchRequest.setType("playlist");
			searchRequest.setMaxResults(20l);
			SearchListResponse searchResponse = searchRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			// Total result count from pageInfo, kept for callers through getTotalResults.
			totalResults = searchResponse.getPageInfo().getTotalResults();

			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {
				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {
					SearchResult singleVideo = iteratorSearchResults.next();
					// Confirm that the result represents a playlist. Otherwise,
					// the item will not contain a playlist ID.
					ResourceId rId = singleVideo.getId();
					if (rId.getKind().equals("youtube#playlist")) {
						playlist = new PlaylistObject();

						try {
							playlist.setTitle( singleVideo.getSnippet().getTitle());
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							playlist.setPlaylistId( rId.getPlaylistId());
						} catch (Exception e) {
							e.printStackTrace();
						}
						playlists.add(playlist);
					}
				}
				// fillPlaylistDetails updates these objects in place and returns the same list, so
				// leaving its return value unused loses nothing.
				this.fillPlaylistDetails(playlists);
			}
		} catch (GoogleJsonResponseException e) {
			System.err.println("There was a service error: "
					+ e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());
		} catch (IOException e) {
			System.err.println("There was an IO error: " + e.getCause() + " : "
					+ e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return playlists;
	}

	/**
	 * Next page of a video search started by searchVideos or searchVideosByCategory; it matches
	 * getNextSearchVideos except that it also records the list size in count. searchRequest must
	 * already be set, since setPageToken is called outside the try.
	 */
	public ArrayList<VideoObject> getNextVideos() {
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		searchRequest.setPageToken(pageToken);
		try {
			SearchListResponse searchResponse = searchRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();

				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					ResourceId rId = singleVideo.getId();

					// Double checks the kind is video.
					if (rId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( rId.getVideoId());
						video.setTitle( singleVideo.getSnippet().getTitle());

						videos.add(video);
					}
				}
			}
			// Called even when the response had no items list, in which case fillVideoDetails
			// receives an empty list.
			videos = this.fillVideoDetails(videos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set after the try, so a failed request records 0.
		this.setCount( videos.size());
		return videos;
	}
	
	/**
	 * Lists a channel's playlists, up to 20 per page, and stores the request in playlistsRequest
	 * so getNextPlaylists can continue. Title, medium thumbnail, channel title and formatted
	 * publish date come from this response, and fillPlaylistDetails then adds item counts and
	 * refreshes title, channel title and thumbnail. Any exception, such as a playlist with no
	 * medium thumbnail or no publish date, ends the loop and returns only the playlists added
	 * before it, without their details.
	 */
	public ArrayList<PlaylistObject> getChannelPlaylists(String channelId) {
		ArrayList<PlaylistObject> playlists = new ArrayList<PlaylistObject>();
		PlaylistObject playlist = null;
		try {

			playlistsRequest = youtube.playlists().list("snippet");
			playlistsRequest.setKey(ApiKeyProvider.getApiKey(context));
			playlistsRequest
					.setChannelId(channelId);
			playlistsRequest
					.setFields("pageInfo,nextPageToken,items(id,snippet)");
			playlistsRequest.setMaxResults(20l);
			PlaylistListResponse searchResponse = playlistsRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();
			List<Playlist> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<Playlist> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					Playlist item = iteratorSearchResults.next();
					String playlistId = item.getId();
					String title = item
							.getSnippet().getTitle();
					String thumburl = item.getSnippet()
							.getThumbnails().getMedium().getUrl();
					playlist = new PlaylistObject();
					playlist.setThumbnailUrl( thumburl);
					playlist.setTitle( title);
					playlist.setPlaylistId( playlistId);
					playlist.setChannelTitle(item.getSnippet().getChannelTitle());
					String dt = item.getSnippet()
							.getPublishedAt().toString();
					playlist.setPublishedDate( formatDate(dt));
					
					// Skip untitled playlists and those without a thumbnail.
					if (!TextUtils.isEmpty(title) && !thumburl.contains("no_thumbnail"))
						playlists.add(playlist);
				}
				playlists = this.fillPlaylistDetails(playlists);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playlists;
	}

	/**
	 * Continues the listing started by getChannelPlaylists with the same filtering and detail
	 * fill; unlike the other next-page methods it also refreshes totalResults. setPageToken sits
	 * inside the try, so a missing playlistsRequest is printed and an empty list returned.
	 */
	public ArrayList<PlaylistObject> getNextPlaylists() {
		ArrayList<PlaylistObject> playlists = new ArrayList<PlaylistObject>();
		PlaylistObject playlist = null;
		try {
			playlistsRequest.setPageToken(pageToken);
			PlaylistListResponse searchResponse = playlistsRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();
			List<Playlist> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<Playlist> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					Playlist item = iteratorSearchResults.next();
					String playlistId = item.getId();
					String title = item
							.getSnippet().getTitle();
					String thumburl = item.getSnippet()
							.getThumbnails().getMedium().getUrl();
					playlist = new PlaylistObject();
					playlist.setThumbnailUrl( thumburl);
					playlist.setTitle( title);
					playlist.setPlaylistId( playlistId);
					playlist.setChannelTitle(item.getSnippet().getChannelTitle());
					String dt = item.getSnippet()
							.getPublishedAt().toString();
					playlist.setPublishedDate( formatDate(dt));
					
					// Skip untitled playlists and those without a thumbnail.
					if (!TextUtils.isEmpty(title) && !thumburl.contains("no_thumbnail"))
						playlists.add(playlist);
				}
				playlists = this.fillPlaylistDetails(playlists);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playlists;
	}

	/**
	 * Starts a relevance-ordered video search of up to 20 results limited to video category "10",
	 * stores it in searchRequest for getNextVideos or getNextSearchVideos, fills details in one
	 * batch and records the list size in count.
	 */
	public ArrayList<VideoObject> searchVideos(String query) {
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		initYouTube();
		AppPreferences ap = new AppPreferences(context);
		try {
			searchRequest = youtube.search().list("id,snippet");
			searchRequest.setQ(query);
			searchRequest.setKey(ApiKeyProvider.getApiKey(context));
			searchRequest.setOrder("relevance");
			searchRequest.setType("video");
			searchRequest.setVideoCategoryId("10");
			searchRequest
					.setFields("pageInfo,nextPageToken,items(id,snippet)");
			searchRequest.setMaxResults(20l);
			SearchListResponse searchResponse = searchRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();
			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {
				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					// Confirm that the result represents a video. Otherwise,
					// the
					// item will not contain a video ID.
					ResourceId rId = singleVideo.getId();
					if (rId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( rId.getVideoId());
						video.setTitle( singleVideo.getSnippet().getTitle());
						videos.add(video);
					}
				}
			}

			// Replaces the collected titles and ids with the objects fillVideoDetails builds from
			// its own response.
			videos = this.fillVideoDetails(videos);
		} catch (GoogleJsonResponseException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

		catch (Throwable t) {
			t.printStackTrace();
		}
		this.setCount(videos.size());
		return videos;
	}

	/**
	 * Next page of the playlist search started by searchPlaylists; the assignment of
	 * fillPlaylistDetails' result keeps the same list, since that method works in place.
	 * searchRequest must already be set, as setPageToken runs outside the try.
	 */
	public ArrayList<PlaylistObject> getNextPlaylistSearch() {
		ArrayList<PlaylistObject> playlists = new ArrayList<PlaylistObject>();
		PlaylistObject playlist;
		searchRequest.setPageToken(pageToken);
		try {
			SearchListResponse searchResponse = searchRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();

				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					ResourceId rId = singleVideo.getId();

					// Double checks the kind is playlist.
					if (rId.getKind().equals("youtube#playlist")) {
						
						playlist = new PlaylistObject();
						try {
							playlist.setTitle( singleVideo.getSnippet().getTitle());
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							playlist.setPlaylistId( rId.getPlaylistId());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						playlists.add(playlist);
					}
				}
				playlists = this.fillPlaylistDetails(playlists);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return playlists;
	}
	
	
	/**
	 * Starts a relevance-ordered channel search of up to 20 results, keeps it in searchRequest for
	 * getNextChannels and returns the channels rebuilt by fillChannelDetails; on error the message
	 * is printed and the channels gathered so far are returned.
	 */
	public ArrayList<ChannelObject> searchChannels(String query) {
		ArrayList<ChannelObject> channels = new ArrayList<ChannelObject>();
		ChannelObject channel;
		try {
			searchRequest = youtube.search().list("id,snippet");
			searchRequest.setQ(query);
			searchRequest.setKey(ApiKeyProvider.getApiKey(context));
			searchRequest.setOrder("relevance");
			searchRequest.setType("channel");
			searchRequest.setMaxResults(20l);
			SearchListResponse searchResponse = searchRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();
			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {
				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					// Confirm that the result represents a channel. Otherwise,
					// the item will not contain a channel ID.
					ResourceId rId = singleVideo.getId();
					if (rId.getKind().equals("youtube#channel")) {
						channel = new ChannelObject();
						channel.setChannelId( rId.getChannelId());
						try {
							channel.setTitle( singleVideo.getSnippet().getTitle());
						} catch (Exception e) {
							e.printStackTrace();
						}
					
						channels.add(channel);
					}
				}
				channels = this.fillChannelDetails(channels);
			}
		} catch (GoogleJsonResponseException e) {
			System.err.println("There was a service error: "
					+ e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());
		} catch (IOException e) {
			System.err.println("There was an IO error: " + e.getCause() + " : "
					+ e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return channels;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Fetches snippet, statistics, content details and branding for all listed channels in one
	 * call and builds a new ChannelObject for each returned channel. The result follows the order
	 * of the response, not of the input, and is empty when the call fails or returns nothing. Each
	 * field is read in its own try, so a missing value leaves only that field unset.
	 */
	public ArrayList<ChannelObject> fillChannelDetails(
			ArrayList<ChannelObject> list) {
		ArrayList<ChannelObject> channelObjects = new ArrayList<ChannelObject>();
		try {

			initYouTube();
			YouTube.Channels.List channelsRequest = youtube.channels().list(
					"id,snippet,statistics,contentDetails,brandingSettings");
			channelsRequest.setKey(ApiKeyProvider.getApiKey(context));
			String channelIds = "";
			// Ids are joined with a trailing comma, e.g. ids a and b give "a,b,"; an empty input
			// list gives an empty id string.
			for (int j = 0; j < list.size(); j++)
				channelIds += list.get(j).getChannelId() + ",";
			channelsRequest.setId(channelIds);
			channelsRequest.setFields("items(id,snippet,statistics,contentDetails,brandingSettings)");
			channelsRequest.setMaxResults(20l);
			ChannelListResponse response = channelsRequest.execute();
			List<Channel> channels = response.getItems();
			if (channels != null && channels.size() > 0) {
				for (int i = 0; i < channels.size(); i++) {
					Channel channel = channels.get(i);
					ChannelObject channelObject = new ChannelObject();
					try {
						// Falls back to the default thumbnail when there is no medium one; if that
						// fallback throws as well, the outer catch ends the loop and the channels
						// built so far are returned.
						channelObject.setThumbnailUrl( channel.getSnippet()
								.getThumbnails().getMedium().getUrl());
					} catch (Exception e) {
						channelObject.setThumbnailUrl( channel.getSnippet()
								.getThumbnails().getDefault().getUrl());
						e.printStackTrace();
					}
					try {
						// The count goes through its text form to an int; a value beyond the int
						// range throws NumberFormatException, which is caught and leaves the count
						// unset.
						channelObject.setVideoCount( Integer.parseInt(channel
								.getStatistics().getVideoCount().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						channelObject.setTitle( channel
								.getSnippet().getTitle());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						channelObject.setSubscriberCount(channel.getStatistics()
								.getSubscriberCount().longValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						channelObject.setChannelId( channel.getId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						
						// Uses the mobile banner image; missing branding or image settings leave
						// the banner unset.
						channelObject.setBannerUrl( channel.getBrandingSettings().getImage().getBannerMobileImageUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}
					channelObjects.add(channelObject);
				}
			}
		} catch (GoogleJsonResponseException e) {
			System.err.println("There was a service error: "
					+ e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());
		} catch (IOException e) {
			System.err.println("There was an IO error: " + e.getCause() + " : "
					+ e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return channelObjects;
	}

	public String getPageToken() {
		return pageToken;
	}
	
	/**
	 * Unlike fillVideoDetails and fillChannelDetails, this writes into the given objects and
	 * returns the same list, so after a failure the caller still has its input, possibly partly
	 * updated. One batched request fetches snippet and content details for all listed ids, and
	 * each returned playlist is matched back to list entries by id.
	 */
	public final ArrayList<PlaylistObject> fillPlaylistDetails(
			ArrayList<PlaylistObject> list) {
		try {

			initYouTube();
			YouTube.Playlists.List playlistRequest = youtube.playlists().list("id,snippet,contentDetails");
			playlistRequest.setKey(ApiKeyProvider.getApiKey(context));
			String playlistIds = "";
			// Same trailing-comma id list as in fillChannelDetails.
			for (int j = 0; j < list.size(); j++)
				playlistIds += list.get( j).getPlaylistId() + ",";
			playlistRequest.setId(playlistIds);
			playlistRequest.setFields("items(id,snippet,contentDetails)");
			playlistRequest.setMaxResults(20l);
			PlaylistListResponse response = playlistRequest.execute();
			List<Playlist> playlists = response.getItems();
			if (playlists != null && playlists.size() > 0) {
				for (int i = 0; i < playlists.size(); i++) {
					Playlist playlist = playlists.get(i);
					// Copy the details onto every listed playlist with this id.
					for (int j = 0; j < list.size(); j++) {
						// Every entry needs a non-null playlist id, since equals is called on it;
						// a null one throws, and the outer catch stops all further updates.
						if (list.get(j).getPlaylistId().equals(playlist.getId())) {
							try {
								list.get(j).setChannelTitle(playlist
										.getSnippet().getChannelTitle());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Item count goes through its text form to an int, as with the
								// channel video count.
								list.get( j).setVideoCount(
										Integer.parseInt(playlist
												.getContentDetails()
												.getItemCount().toString()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								list.get(j).setTitle( playlist
										.getSnippet().getTitle());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Medium thumbnail first, default thumbnail if the medium one is
								// missing.
								list.get(j).setThumbnailUrl( playlist
										.getSnippet().getThumbnails().getMedium()
										.getUrl());
							} catch (Exception e) {
								list.get(j).setThumbnailUrl( playlist
										.getSnippet().getThumbnails().getDefault()
										.getUrl());
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (GoogleJsonResponseException e) {
			System.err.println("There was a service error: "
					+ e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());
		} catch (IOException e) {
			System.err.println("There was an IO error: " + "" + e.getCause()
					+ " : " + "" + e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Lists up to 20 items of playlist id, keeps the video entries and returns them rebuilt by
	 * fillVideoDetails; the request is kept in playlistItemsRequest for getNextPlaylistVideos.
	 * Unlike getPlaylistVideosWithCount it leaves count unchanged.
	 */
	public ArrayList<VideoObject> getPlaylistVideos(String id) {
		initYouTube();
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		try {
			playlistItemsRequest = youtube.playlistItems().list("snippet");
			playlistItemsRequest.setKey(ApiKeyProvider.getApiKey(context));
			playlistItemsRequest.setPlaylistId(id);
			// The field mask asks only for each item's title and resource id, which is all the
			// loop reads before the details call.
			playlistItemsRequest.setFields("pageInfo,nextPageToken,items(id,snippet/title,snippet/resourceId)");
			playlistItemsRequest.setMaxResults(20l);
			PlaylistItemListResponse searchResponse = playlistItemsRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();
			List<PlaylistItem> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<PlaylistItem> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					PlaylistItem rId = iteratorSearchResults.next();
					// Confirm that the item represents a video. Otherwise,
					// it will not contain a video ID.
					ResourceId reId = rId.getSnippet().getResourceId();
					if (reId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( reId.getVideoId());
						video.setTitle( rId.getSnippet().getTitle());
						videos.add(video);
					}
				}
				videos = this.fillVideoDetails(videos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videos;
	}
	
	/**
	 * Same as getPlaylistVideos but also stores the list size in count, and does so only when the
	 * response had an items list.
	 */
	public ArrayList<VideoObject> getPlaylistVideosWithCount(String id) {
		initYouTube();
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		try {
			playlistItemsRequest = youtube.playlistItems().list("snippet");
			playlistItemsRequest.setKey(ApiKeyProvider.getApiKey(context));
			playlistItemsRequest.setPlaylistId(id);
			playlistItemsRequest.setFields("pageInfo,nextPageToken,items(id,snippet/title,snippet/resourceId)");
			playlistItemsRequest.setMaxResults(20l);
			PlaylistItemListResponse searchResponse = playlistItemsRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();
			List<PlaylistItem> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<PlaylistItem> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					PlaylistItem rId = iteratorSearchResults.next();
					// Confirm that the item represents a video. Otherwise,
					// it will not contain a video ID.
					ResourceId reId = rId.getSnippet().getResourceId();
					if (reId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( reId.getVideoId());
						video.setTitle( rId.getSnippet().getTitle());
						videos.add(video);
					}
				}
				videos = this.fillVideoDetails(videos);
				this.setCount( videos.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videos;
	}

	/**
	 * Starts a video search with no query text, limited to one category unless categoryId is empty
	 * or "0", and keeps it in searchRequest for getNextVideos or getNextSearchVideos. Unlike
	 * searchVideos it does not set count.
	 */
	public ArrayList<VideoObject> searchVideosByCategory(String categoryId) {
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		initYouTube();
		try {
			searchRequest = youtube.search().list("snippet");
			searchRequest.setKey(ApiKeyProvider.getApiKey(context));
			searchRequest.setType("video");
			searchRequest
					.setFields("pageInfo,nextPageToken,items(id,snippet)");
			searchRequest.setMaxResults(20l);
			// "0" stands for all categories.
			if (!TextUtils.isEmpty(categoryId) && !categoryId.equals("0"))
				searchRequest.setVideoCategoryId(categoryId);
			SearchListResponse searchResponse = searchRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			totalResults = searchResponse.getPageInfo().getTotalResults();

			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {
				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					// Confirm that the result represents a video. Otherwise,
					// the
					// item will not contain a video ID.
					ResourceId rId = singleVideo.getId();
					if (rId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( rId.getVideoId());
						video.setTitle( singleVideo.getSnippet().getTitle());
						videos.add(video);
					}
				}
			}

			videos = this.fillVideoDetails(videos);
		} catch (GoogleJsonResponseException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

		catch (Throwable t) {
			t.printStackTrace();
		}

		return videos;
	}
	
	
	/**
	 * Next page of the playlist started by getPlaylistVideos or getPlaylistVideosWithCount; a
	 * missing playlistItemsRequest throws inside the try, so it is printed and an empty list
	 * returned. totalResults is not updated here.
	 */
	public ArrayList<VideoObject> getNextPlaylistVideos() {
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		try {
			playlistItemsRequest.setPageToken(pageToken);
			PlaylistItemListResponse searchResponse = playlistItemsRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			List<PlaylistItem> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<PlaylistItem> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					PlaylistItem rId = iteratorSearchResults.next();
					// Confirm that the item represents a video. Otherwise,
					// it will not contain a video ID.
					ResourceId reId = rId.getSnippet().getResourceId();
					if (reId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( reId.getVideoId());
						video.setTitle( rId.getSnippet().getTitle());
						videos.add(video);
					}
				}
				videos = this.fillVideoDetails(videos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videos;
	}
	
	/**
	 * Same as getNextPlaylistVideos but also stores the list size in count when the response had
	 * an items list.
	 */
	public ArrayList<VideoObject> getNextPlaylistVideosWithCount() {
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		try {
			playlistItemsRequest.setPageToken(pageToken);
			PlaylistItemListResponse searchResponse = playlistItemsRequest.execute();
			pageToken = searchResponse.getNextPageToken();
			List<PlaylistItem> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<PlaylistItem> iteratorSearchResults = searchResultList
						.iterator();
				while (iteratorSearchResults.hasNext()) {

					PlaylistItem rId = iteratorSearchResults.next();
					// Confirm that the item represents a video. Otherwise,
					// it will not contain a video ID.
					ResourceId reId = rId.getSnippet().getResourceId();
					if (reId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( reId.getVideoId());
						video.setTitle( rId.getSnippet().getTitle());
						videos.add(video);
					}
				}
				videos = this.fillVideoDetails(videos);
				this.setCount( videos.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videos;
	}

	/**
	 * Next page of the video search held in searchRequest, without touching count; setPageToken
	 * runs outside the try, so searchRequest must already be set.
	 */
	public ArrayList<VideoObject> getNextSearchVideos() {
		ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
		VideoObject video;
		searchRequest.setPageToken(pageToken);
		try {
			SearchListResponse searchResponse = searchRequest
					.execute();
			pageToken = searchResponse.getNextPageToken();
			List<SearchResult> searchResultList = searchResponse.getItems();
			if (searchResultList != null) {

				Iterator<SearchResult> iteratorSearchResults = searchResultList
						.iterator();

				while (iteratorSearchResults.hasNext()) {

					SearchResult singleVideo = iteratorSearchResults.next();
					ResourceId rId = singleVideo.getId();

					// Double checks the kind is video.
					if (rId.getKind().equals("youtube#video")) {
						video = new VideoObject();
						video.setVideoId( rId.getVideoId());

						video.setTitle( singleVideo.getSnippet()
								.getTitle());

						videos.add(video);
					}
				}
			}
			videos = this.fillVideoDetails(videos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return videos;
	}

	public int getTotalResults() {
		return totalResults;
	}
	
	/**
	 * Fetches snippet, statistics and content details for all listed videos in one call and builds
	 * a new VideoObject for each returned video, in response order, so titles gathered by the
	 * caller are replaced. An empty list comes back when the call fails or returns no items.
	 */
	public ArrayList<VideoObject> fillVideoDetails(
			ArrayList<VideoObject> list) {
		ArrayList<VideoObject> videoObjects = new ArrayList<VideoObject>();
		try {

			initYouTube();
			YouTube.Videos.List videosRequest = youtube.videos().list(
					"id,snippet,statistics,contentDetails");
			videosRequest.setKey(ApiKeyProvider.getApiKey(context));
			String videoIds = "";
			// Same trailing-comma id list as the other fill methods.
			for (int j = 0; j < list.size(); j++)
				videoIds += list.get(j).getVideoId() + ",";
			videosRequest.setId(videoIds);
			videosRequest.setFields("items(id,snippet,statistics,contentDetails)");
			videosRequest.setMaxResults(20l);
			VideoListResponse response = videosRequest.execute();
			List<Video> videos = response.getItems();
			if (videos != null && videos.size() > 0) {
				for (int i = 0; i < videos.size(); i++) {
					Video video = videos.get(i);
					VideoObject videoObject = new VideoObject();
					try {
						videoObject.setVideoId(video.getId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						videoObject.setChannelTitle(video.getSnippet()
								.getChannelTitle());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						videoObject.setTitle(video
								.getSnippet().getTitle());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						videoObject.setThumbnailUrl(video
								.getSnippet().getThumbnails().getMedium()
								.getUrl().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {

						// When there is no maxres thumbnail the medium URL is used for the large
						// one; if that also throws, the outer catch stops the loop and the videos
						// built so far are returned.
						videoObject.setLargeThumbnailUrl(video
								.getSnippet().getThumbnails().getMaxres()
								.getUrl().toString());
					} catch (Exception e) {
						videoObject
								.setLargeThumbnailUrl(video.getSnippet().getThumbnails()
										.getMedium().getUrl().toString());
					}
					try {
						// The duration text is turned into a number by parseDuration; any
						// exception there leaves only the duration unset.
						videoObject.setDuration(parseDuration(video
								.getContentDetails().getDuration()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						videoObject.setViewCount(video
								.getStatistics().getViewCount().longValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// The publish timestamp text is passed to AppUtils.formatTimeAgo, and the
						// resulting text is stored.
						videoObject.setPublishedTime(AppUtils.formatTimeAgo(video
								.getSnippet().getPublishedAt().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						videoObject.setChannelId( video.getSnippet().getChannelId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						videoObject.setLiveBroadcastContent(video.getSnippet()
								.getLiveBroadcastContent());
					} catch (Exception e) {
						e.printStackTrace();
					}
					videoObjects.add(videoObject);
				}
			}
		} catch (GoogleJsonResponseException e) {
			System.err.println("There was a service error: "
					+ e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());
		} catch (IOException e) {
			System.err.println("There was an IO error: " + e.getCause() + " : "
					+ e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return videoObjects;
	}

	/**
	 * Fetches the newest 25 top-level comment threads of a video as plain text and keeps the
	 * request in commentRequest for getNextVideoComments. The key comes from the apiKey argument
	 * rather than ApiKeyProvider, and only IOException is caught.
	 */
	public ArrayList<CommentObject> getVideoComments(String mVideoId,String apiKey) {
		ArrayList<CommentObject> commentResults = new ArrayList<CommentObject>();
		initYouTube();
		try {
			commentRequest = youtube.commentThreads()
			// Part that specifies what piece of the video resource the API
			// should return in the API response.
			// "snippet" has basic details about a comment, such as its author
			// and text.
					.list("snippet")
					// Conveys the ID of the video for which the API is
					// requesting comment threads.
					.setVideoId(mVideoId)
					.setTextFormat("plainText")
					// Sorts resource in reverse chronological order based on
					// the date they were published.
					.setOrder("time").setMaxResults(25L)
					// Specifies the API key used by the application if the app
					// accesses public data.
					.setKey(apiKey);
			// Retrieves the first page of results.
			CommentThreadListResponse listResponse = commentRequest.execute();
			// This will point to the next page of results, since one page (25
			// comments) does not include all relevant results.
			commentPageToken = listResponse.getNextPageToken();
			List<CommentThread> commentList = listResponse.getItems();

			// An empty page is reported on standard output and yields an empty list.
			if (commentList.isEmpty()) {
				System.out.println("Can't get video comments.");
			} else {
				for (CommentThread commentThread : commentList) {
					CommentSnippet commentSnippet = commentThread.getSnippet()
							.getTopLevelComment().getSnippet();
					CommentObject cm = new CommentObject();
					// Prefixing with "" turns a null value into the text "null" rather than
					// passing null on; the avatar URL also passes through
					// AppUtils.toLargeThumbnail.
					cm.setAvatarUrl( AppUtils.toLargeThumbnail(""
							+ commentSnippet.getAuthorProfileImageUrl()));
					cm.setComment(  ""
							+ commentSnippet.getTextDisplay());

					cm.setUserName( ""
							+ commentSnippet.getAuthorDisplayName());
					cm.setPublishedDate( commentSnippet.getPublishedAt().toString());
					commentResults.add(cm);

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return commentResults;
	}

	/**
	 * Continues the comment listing started by getVideoComments with the same video, order, format
	 * and key; commentRequest is null until that call has run.
	 */
	public ArrayList<CommentObject> getNextVideoComments() {
		ArrayList<CommentObject> commentResults = new ArrayList<CommentObject>();
		try {

			// Request the next page of comment threads.
			commentRequest.setPageToken(commentPageToken);

			CommentThreadListResponse listResponse = commentRequest.execute();
			// Again, listResponse.getNextPageToken() will point to the next
			// page in the result set, if one is available.
			commentPageToken = listResponse.getNextPageToken();
			List<CommentThread> commentList = listResponse.getItems();
			if (commentList.isEmpty()) {
				System.out.println("Can't get video comments.");
			} else {
				for (CommentThread commentThread : commentList) {
					CommentSnippet commentSnippet = commentThread.getSnippet()
							.getTopLevelComment().getSnippet();
					CommentObject cm = new CommentObject();
					cm.setAvatarUrl( AppUtils.toLargeThumbnail(""
							+ commentSnippet.getAuthorProfileImageUrl()));
					cm.setComment(  ""
							+ commentSnippet.getTextDisplay());

					cm.setUserName( ""
							+ commentSnippet.getAuthorDisplayName());
					cm.setPublishedDate( commentSnippet.getPublishedAt().toString());
					commentResults.add(cm);

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return commentResults;
	}

	/**
	 * Fills the given VideoObject in place with description, channel name, publish time, like and
	 * dislike counts, channel id and live status, then looks up the video's channel and category
	 * with two more calls. The API key comes from mContext, not the stored context. The same
	 * object is returned, and fields that could not be read keep their earlier values.
	 */
	public VideoObject loadVideoDetails(Context mContext,
			VideoObject videoObject) {
		try {

			initYouTube();
			YouTube.Videos.List videosRequest = youtube.videos().list(
					"id,snippet,statistics");
			videosRequest.setKey(ApiKeyProvider.getApiKey(mContext));
			videosRequest.setId(videoObject.getVideoId());
			videosRequest.setFields("items(snippet,statistics)");
			videosRequest.setMaxResults(20l);
			VideoListResponse response = videosRequest.execute();
			List<Video> videos = response.getItems();
			if (videos != null && videos.size() > 0) {
				// Only the first item is read, since the request names a single id.
				Video video = videos.get(0);
				try {
					videoObject.setDescription( video.getSnippet().getDescription());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					videoObject.setChannelName( video.getSnippet().getChannelTitle());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					videoObject.setPublishedTime(AppUtils.formatTimeAgo(video.getSnippet()
							.getPublishedAt().toString()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					videoObject.setLikeCount( video.getStatistics().getLikeCount()
							.longValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					videoObject.setDislikeCount( video.getStatistics().getDislikeCount()
							.longValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					videoObject.setChannelId( video.getSnippet().getChannelId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					videoObject.setLiveBroadcastContent(video.getSnippet()
							.getLiveBroadcastContent());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This channel call is not inside an inner try, so a failure here goes to the
				// outer catch and skips the category lookup, while the fields already set stay
				// set.
				ChannelListResponse channelListResponse = youtube
						.channels()
						.list("snippet,statistics")
						.setId(video.getSnippet().getChannelId())
						.setKey(ApiKeyProvider.getApiKey(mContext)).execute();
				if (channelListResponse != null && channelListResponse.getItems() != null
						&& channelListResponse.getItems().size() > 0) {
					Channel channel = channelListResponse.getItems()
							.get(0);
					try {
						// Failures reading subscriber count or the high thumbnail are ignored
						// without printing.
						videoObject.setSubscriberCount( channel.getStatistics()
								.getSubscriberCount().longValue());
					} catch (Exception e) {

					}
					try {
						videoObject.setChannelThumbnailUrl( channel.getSnippet()
								.getThumbnails().getHigh().getUrl());
					} catch (Exception e) {
					}
				}
				try {
					// getItems().get(0) throws when no category comes back; the surrounding catch
					// keeps that from reaching the outer handlers.
					VideoCategoryListResponse categoryResponse = youtube
							.videoCategories()
							.list("snippet")
							.setId(video.getSnippet().getCategoryId())
							.setKey(ApiKeyProvider.getApiKey(mContext)).execute();
					if (categoryResponse != null) {
						VideoCategory videoCategory = categoryResponse
								.getItems().get(0);
						videoObject
								.setCategory( videoCategory.getSnippet().getTitle());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (GoogleJsonResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return videoObject;
	}
}
