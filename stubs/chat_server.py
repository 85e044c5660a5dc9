#!/usr/bin/env python3
"""Stand-in for the remote chat server that AiClient posts to (not reachable from here).

It is no AI: it takes AiClient's POST (JSON with messages, system and temperature, and the
x-app-key header) and answers 200 with {"text": ...}, a markdown reply built from the request that
names the last user message and the language that "system" asks for. A request without messages
gets 400, one without the key 401.

Usage: python3 stubs/chat_server.py [PORT]   (default 8787; 0 picks a free port)
It prints "listening on PORT" once ready; point the app at it with
-Diqra.ai.endpoint=http://127.0.0.1:PORT/api/chat
"""
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

WORDS = {
    "English": ("Reply in English", "You asked", "Messages so far", "Language"),
    "Urdu": ("اردو میں جواب", "آپ کا سوال", "اب تک پیغامات", "زبان"),
}


def reply(body):
    messages = body.get("messages") or []
    language = re.search(r"Reply in (\w+)", body.get("system", ""))
    language = language.group(1) if language else "English"
    heading, asked, count, lang_label = WORDS.get(language, WORDS["English"])
    last = next((m.get("content", "") for m in reversed(messages) if m.get("role") == "user"), "")
    return (f"## {heading}\n"
            f"{asked}: **{last}**\n"
            f"- {lang_label}: {language}\n"
            f"- {count}: {len(messages)}")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            body = {}
        if not self.headers.get("x-app-key"):
            self.answer(401, {"error": "missing x-app-key"})
        elif not body.get("messages"):
            self.answer(400, {"error": "no messages"})
        else:
            self.answer(200, {"text": reply(body)})

    def answer(self, code, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8787), Handler)
    print(f"listening on {server.server_address[1]}", flush=True)
    server.serve_forever()
