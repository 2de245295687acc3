"""Stand-in for the guide server: answers ApiService's two calls on 127.0.0.1:8080 from data.json, filtered by
danToc and language; 404 for an unknown danToc."""
import json, os
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(__file__), "data.json"), encoding="utf-8"))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        items = DATA.get(query.get("danToc"), {}).get(url.path.rsplit("/", 1)[-1])
        if items is None:
            return self.send_error(404)
        data = [{"title": title} for language, title in items if language == query.get("language")]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"data": data}).encode())


HTTPServer.allow_reuse_address = True
HTTPServer(("127.0.0.1", 8080), Handler).serve_forever()
