// Not a page engine: hands what the page script (content.js) sends on to the app's "browser" message delegate and returns its answer, nothing else.
browser.runtime.onMessage.addListener(function (msg) {
  return browser.runtime.sendNativeMessage("browser", msg);
});
