#!/usr/bin/env python3
"""Replacement for the app's server and its video storage, for runs on this machine.

POST api/queryConfigByKey (key), api/queryVipPriceByKey (key), api/login (username, psw) and
api/updateVip (username, psw, vipType, orderNo) answer from data.json as the app's models read
them (code 200, or another code with msg). GET oss/?prefix=P lists the files under files/oss/P
as object storage does (XML keys); any other GET serves the file under files/.
Usage: python3 stubs/server/server.py [port]   (default 8090, the app's BASE_URL)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def public(user):
    return {k: v for k, v in user.items() if k != "password"}


def find_user(form):
    for user in DATA["users"]:
        if user["username"] == form.get("username") and user["password"] == form.get("psw"):
            return user
    return None


def query_config(form):
    config = DATA["config"].get(form.get("key"))
    if config is None:
        return {"code": 404, "msg": "no config for this key"}
    return dict(config, code=200)


def query_vip_price(form):
    prices = DATA["vipPrices"].get(form.get("key"))
    if prices is None:
        return {"code": 404, "msg": "no prices for this key"}
    return {"code": 200, "obj": prices}


def login(form):
    user = find_user(form)
    if user is None:
        return {"code": 0, "msg": "wrong username or password"}
    return {"code": 200, "obj": public(user)}


def update_vip(form):
    user = find_user(form)
    if user is None:
        return {"code": 0, "msg": "wrong username or password"}
    user.update(isVip=1, vipType=form.get("vipType"), orderNo=form.get("orderNo"))
    return {"code": 200, "obj": public(user)}


API = {"/api/queryConfigByKey": query_config, "/api/queryVipPriceByKey": query_vip_price,
       "/api/login": login, "/api/updateVip": update_vip}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        handler = API.get(urlparse(self.path).path)
        if handler is None:
            return self.send(404, b"not found", "text/plain")
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        answer = json.dumps(handler(form), ensure_ascii=False).encode("utf-8")
        self.send(200, answer, "application/json; charset=utf-8")

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.rstrip("/") == "/oss":
            prefix = parse_qs(url.query).get("prefix", [""])[0]
            folder = os.path.join(FILES, "oss", prefix)
            keys = sorted(prefix + name for name in os.listdir(folder)) if os.path.isdir(folder) else []
            xml = "<ListBucketResult>" + "".join(
                "<Contents><Key>%s</Key></Contents>" % escape(k) for k in keys) + "</ListBucketResult>"
            return self.send(200, xml.encode("utf-8"), "application/xml")
        path = os.path.normpath(os.path.join(FILES, url.path.lstrip("/")))
        if not path.startswith(FILES) or not os.path.isfile(path):
            return self.send(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), "application/octet-stream")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    print("server replacement on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
