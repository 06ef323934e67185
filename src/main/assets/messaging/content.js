// Not a page engine: tells the app the page's height ({type:"YJPAGEHEIGHT"}) and cookie ({type:"YJPAGECOOKIE"}) as its message handler reads them, nothing else.
browser.runtime.sendMessage({ type: "YJPAGEHEIGHT", value: document.documentElement.scrollHeight });
if (document.cookie) {
  browser.runtime.sendMessage({ type: "YJPAGECOOKIE", value: { domain: location.href, cookie: document.cookie } });
}
