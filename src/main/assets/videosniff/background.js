// Not a sniffer engine: reports each video/playlist response to the app as the {type:"YJVIDEO"} message its handler (VideoSniffTask) reads, nothing else.
browser.webRequest.onHeadersReceived.addListener(function (d) {
  var type = "", size = 0;
  (d.responseHeaders || []).forEach(function (h) {
    var n = h.name.toLowerCase();
    if (n === "content-type") type = h.value.toLowerCase();
    if (n === "content-length") size = parseInt(h.value, 10) || 0;
  });
  if (type.indexOf("video/") !== 0 && type.indexOf("mpegurl") < 0) return;
  var name = d.url.split("?")[0].split("/").pop();
  browser.runtime.sendNativeMessage("browser", { type: "YJVIDEO", value: JSON.stringify({
    place: "", url: d.url, title: type, name: name, pageurl: d.documentUrl || d.originUrl || "",
    headers: "", sizelong: size }) });
}, { urls: ["<all_urls>"], types: ["media", "xmlhttprequest", "other"] }, ["responseHeaders"]);
