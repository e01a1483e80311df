// Turns the HTML of a next-page answer (content_html + load_more_widget_html) into {"results":[{id,title,user,image,videoCount|duration}],"nextPageUrl"}.
// Plain ES5 string and regular expression work, returned as a JSON string.
function pars_find(text, re) {
    var m = re.exec(text);
    return m ? m[1] : null;
}

function pars_text(text) {
    return text === null ? null : text.replace(/&quot;/g, '"').replace(/&#39;/g, "'")
        .replace(/&lt;/g, '<').replace(/&gt;/g, '>').replace(/&amp;/g, '&');
}

function channel_pars(o) {
    var html = o.html;
    var results = [];
    var tiles = html.split('class="yt-lockup ');
    for (var i = 1; i < tiles.length; i++) {
        var t = tiles[i];
        var item = {
            id: pars_find(t, /data-context-item-id="([^"]*)"/),
            title: pars_text(pars_find(t, /class="yt-lockup-title"[^>]*>\s*<a[^>]*title="([^"]*)"/)),
            user: pars_text(pars_find(t, /class="yt-lockup-byline"[^>]*>\s*<a[^>]*>([^<]*)</)),
            image: pars_find(t, /<img[^>]*src="([^"]*)"/)
        };
        var count = pars_find(t, /class="formatted-video-count-label"[^>]*>\s*<b>([\d,]+)<\/b>/);
        if (count !== null) item.videoCount = parseInt(count.replace(/,/g, ''), 10);
        var time = pars_find(t, /class="video-time"[^>]*>([^<]*)</);
        if (time !== null) item.duration = time;
        results.push(item);
    }
    var out = {results: results};
    var more = pars_find(html, /data-uix-load-more-href="([^"]*)"/);
    if (more !== null) out.nextPageUrl = 'https://www.youtube.com' + pars_text(more);
    return JSON.stringify(out);
}

function channel_video_pars(o) {
    return channel_pars(o);
}

function channel_playlists_pars(o) {
    return channel_pars(o);
}
