// Part of the stand-in server: the book city. The books are in data/server/books.json, their
// covers and zips in data/server/files/books/ (served at /files/books/).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import static server.StandInServer.ok;

class BookMethods {

    static void register(StandInServer s) throws IOException {
        JSONArray books = StandInServer.load("books.json").getJSONArray("books");
        // the books of the kinds asked for, in their groups eBooks1 to eBooks16 (all there, some empty)
        s.loggedInMethod("studentBooks", (p, student) -> {
            JSONObject reply = ok("");
            for (int group = 1; group <= 16; group++) {
                reply.put("eBooks" + group, new JSONArray());
            }
            String files = s.files() + "books/";
            for (Object o : books) {
                JSONObject book = (JSONObject) o;
                if (!String.valueOf(book.getIntValue("kinds")).equals(p.get("kinds"))) {
                    continue;
                }
                String code = book.getString("bookCode");
                JSONObject item = new JSONObject(true);
                item.put("bookCode", code);
                item.put("name", book.getString("name"));
                item.put("indexRecommended", book.getString("indexRecommended"));
                item.put("photoOos", files + code + ".png");
                item.put("eBookFileOos_2208", files + code + "_2208.zip");
                item.put("eBookFileOos_1334", files + code + "_1334.zip");
                reply.getJSONArray("eBooks" + book.getIntValue("group")).add(item);
            }
            return reply;
        });
    }
}
