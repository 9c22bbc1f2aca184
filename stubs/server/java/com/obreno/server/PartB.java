/* Stand-in for the app's server (can't be had), part B: the REST endpoints under apeUrl ("/api/...") that
 * Until/MyUntil, lib/Tools, lib/DBTools, lib/CheckUpdate and part B's screens call. Replies are plain JSON (objects,
 * arrays, {"result","message"}); the login is the session cookie SESSION, and calls that need a user answer 401
 * without it. State: the seed's "partB" section, changed in place (times written "@-3d 10:00" / "@-30m" are relative
 * to the server's clock); uploads go to State.uploads and are served at /uploads/<file>. */
package com.obreno.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obreno.server.StubServer.GSON;
import static com.obreno.server.StubServer.objects;
import static com.obreno.server.StubServer.s;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class PartB {

    private static final String[] USER_INFO = {"id", "accountName", "nickName", "whatsup", "avatorPath", "phone", "point", "coin",
            "balance", "wechatNickName", "realName", "address", "male", "age", "boughtClasses"};
    private static final String[] STUDENT_KEYS = {"realName", "age", "male", "hobby", "school", "level", "target"};
    /** a class time is reviewed this many days after it */
    private static final int[] REVIEW_DAYS = {1, 2, 4, 7, 15};
    private static final Pattern RELATIVE = Pattern.compile("@(-?\\d+)([dm])(?: (\\d\\d:\\d\\d))?");
    private static final Random RANDOM = new Random();
    private static final List<Route> ROUTES = new ArrayList<>();

    private PartB() {
    }

    interface Handler {
        Object call(Call c) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean login;
        final Handler handler;

        Route(String spec, boolean login, Handler handler) {
            method = spec.substring(0, spec.indexOf(' '));
            parts = spec.substring(spec.indexOf(' ') + 1).split("/");
            this.login = login;
            this.handler = handler;
        }
    }

    private static final class Part {
        final String name, file;
        final byte[] data;

        Part(String name, String file, byte[] data) {
            this.name = name;
            this.file = file;
            this.data = data;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String cookie;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, JsonElement json) {
            this(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF_8));
        }
    }

    /** one request: path parameters, the JSON body (or multipart text fields), file parts and the session's user */
    static final class Call {
        final StubServer srv;
        final JsonObject d;
        final HttpExchange ex;
        final List<String> args;
        final List<Part> parts = new ArrayList<>();
        JsonObject body = new JsonObject();
        String text = "";
        final JsonObject user;

        Call(StubServer srv, HttpExchange ex, List<String> args) throws IOException {
            this.srv = srv;
            this.ex = ex;
            this.args = args;
            d = srv.state.obj("partB");
            byte[] raw = StubServer.readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/")) {
                multipart(raw, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                text = new String(raw, UTF_8).trim();
                try {
                    JsonElement e = new JsonParser().parse(text);
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException notJson) {
                    // a raw text body (the top-up amount)
                }
            }
            user = find("users", "id", s(d.getAsJsonObject("sessions"), session()));
        }

        private void multipart(byte[] raw, String boundary) {
            for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || part.length() < h + 6) continue;
                String head = part.substring(0, h);
                byte[] content = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
                Part p = new Part(attr(head, "name"), attr(head, "filename"), content);
                parts.add(p);
                if (p.file == null) body.addProperty(p.name, new String(content, UTF_8));
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String session() {
            for (String c : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";\\s*")) {
                if (c.startsWith("SESSION=")) return c.substring(8);
            }
            return "";
        }

        String uid() {
            return s(user, "id");
        }

        String arg(int i) {
            return args.get(i);
        }

        String str(String key) {
            return s(body, key);
        }

        int integer(String key, int def) {
            try {
                return body.get(key).getAsInt();
            } catch (RuntimeException e) {
                return def;
            }
        }

        String query(String key) throws IOException {
            String q = ex.getRequestURI().getRawQuery();
            for (String kv : q == null ? new String[0] : q.split("&")) {
                if (kv.startsWith(key + "=")) return URLDecoder.decode(kv.substring(key.length() + 1), "UTF-8");
            }
            return "";
        }

        JsonArray list(String name) {
            return d.getAsJsonArray(name);
        }

        List<JsonObject> all(String name) {
            return objects(list(name));
        }

        JsonObject find(String list, String key, String value) {
            for (JsonObject o : all(list)) if (!value.isEmpty() && value.equals(s(o, key))) return o;
            return null;
        }

        JsonArray where(String list, String key, String value) {
            JsonArray a = new JsonArray();
            for (JsonObject o : all(list)) if (value.equals(s(o, key))) a.add(o);
            return a;
        }

        /** the student {@code id} if the caller is its parent */
        JsonObject student(String id) {
            JsonObject st = find("students", "id", id);
            return st != null && s(st, "ownerId").equals(uid()) ? st : null;
        }

        /** stores an uploaded file and gives its URL */
        String upload(Part p) {
            String name = srv.state.nextId("b") + (p.file.contains(".") ? p.file.substring(p.file.lastIndexOf('.')) : "");
            srv.state.uploads.put(name, p.data);
            return srv.url() + "uploads/" + name;
        }
    }

    private static void on(String spec, boolean login, Handler handler) {
        ROUTES.add(new Route(spec, login, handler));
    }

    /** answers a part B request; false if no route takes the path ("**" at the end of a route takes the rest) */
    static boolean serve(StubServer srv, HttpExchange ex, String path) throws Exception {
        String[] segs = path.split("/");
        for (Route r : ROUTES) {
            boolean rest = r.parts[r.parts.length - 1].equals("**");
            if (!r.method.equals(ex.getRequestMethod()) || (rest ? segs.length < r.parts.length : segs.length != r.parts.length)) continue;
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < r.parts.length && match; i++) {
                if (r.parts[i].equals("**")) {
                    args.add(path.substring(String.join("/", r.parts).length() - 2));
                } else if (r.parts[i].equals("{}")) {
                    args.add(segs[i]);
                } else {
                    match = r.parts[i].equals(segs[i]);
                }
            }
            if (!match) continue;
            Call c = new Call(srv, ex, args);
            Object out = r.login && c.user == null ? new Reply(401, res(false, "请先登录")) : r.handler.call(c);
            Reply reply = out instanceof Reply ? (Reply) out : new Reply(200, (JsonElement) out);
            if (reply.cookie != null) ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
            System.out.println("[stub] " + ex.getRequestMethod() + " /" + path + " -> " + reply.status);
            return true;
        }
        return false;
    }

    static {
        // ---- session, verification codes, account ----
        on("POST api/session", false, c -> {
            JsonObject u;
            if ("phone".equals(c.str("loginType"))) {
                u = c.find("users", "phone", c.str("phone"));
                if (u == null) return res(false, "该手机号未注册");
                if (!takeCode(c, c.str("phone"), c.str("verifyCode"))) return res(false, "验证码错误");
            } else {
                u = c.find("users", "accountName", c.str("accountName"));
                if (u == null) u = c.find("users", "phone", c.str("accountName"));
                if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(c.str("password"))) {
                    return res(false, "账号或密码错误");
                }
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            c.d.getAsJsonObject("sessions").addProperty(sid, s(u, "id"));
            Reply reply = new Reply(200, res(true, "登录成功"));
            reply.cookie = "SESSION=" + sid + "; Path=/; HttpOnly";
            return reply;
        });
        on("GET api/session", true, c -> pick(c.user, "phone", "accountName", "id"));
        on("DELETE api/session", false, c -> {
            c.d.getAsJsonObject("sessions").remove(c.session());
            Reply reply = new Reply(200, res(true, "已退出登录"));
            reply.cookie = "SESSION=; Path=/; Max-Age=0";
            return reply;
        });
        // WeChat bind from the account settings: the code is looked up in the same test table as part A's
        // WeChat sign-in (empty by default); WeChat's profile can't be had, so the openId stands as the nickname
        on("PUT api/user/wechat", true, c -> {
            String openId = c.srv.state.wxCodes.remove(c.str("code"));
            if (openId == null) return res(false, "微信绑定不可用");
            if (c.find("users", "wechatOpenId", openId) != null) return res(false, "该微信已绑定其他账号");
            c.user.addProperty("wechatOpenId", openId);
            c.user.addProperty("wechatNickName", openId);
            return res(true, "绑定成功");
        });
        on("GET api/verifycode/register/{}", false, c -> sendCode(c, c.arg(0), c.find("users", "phone", c.arg(0)) == null, "该手机号已注册"));
        on("GET api/verifycode/changephone/{}", false, c -> sendCode(c, c.arg(0), c.find("users", "phone", c.arg(0)) == null, "该手机号已被使用"));
        on("GET api/verifycode/{}/forget", false, c -> sendCode(c, c.arg(0), c.find("users", "phone", c.arg(0)) != null, "该手机号未注册"));
        on("PUT api/user/register/{}", false, c -> {
            String phone = c.arg(0);
            if (c.find("users", "phone", phone) != null) return res(false, "该手机号已注册");
            // the code stays valid: the app logs in with it right after
            String code = c.str("verifyCode");
            if (code.isEmpty() || !code.equals(c.srv.state.smsCodes.get(phone))) return res(false, "验证码错误");
            JsonObject u = new JsonObject();
            u.addProperty("id", c.srv.state.nextId("usr"));
            u.addProperty("accountName", phone);
            u.addProperty("password", "");
            u.addProperty("phone", phone);
            u.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
            for (String k : new String[]{"whatsup", "avatorPath", "wechatNickName", "realName", "address", "age"}) u.addProperty(k, "");
            u.addProperty("point", 0);
            u.addProperty("coin", 0);
            u.addProperty("balance", "0.00");
            u.addProperty("male", true);
            u.add("boughtClasses", new JsonArray());
            c.list("users").add(u);
            return res(true, "注册成功");
        });
        on("PUT api/user/completion", true, c -> {
            String name = c.str("username"), password = c.str("password");
            if (!name.matches("[A-Za-z0-9_]{4,16}")) return res(false, "用户名须为4~16位字母、数字或下划线");
            if (password.length() < 8 || password.length() > 16) return res(false, "密码长度须为8~16位");
            JsonObject other = c.find("users", "accountName", name);
            if (other != null && other != c.user) return res(false, "该用户名已被使用");
            c.user.addProperty("accountName", name);
            c.user.addProperty("password", password);
            return res(true, "设置成功");
        });
        Handler phone = c -> {
            String p = c.str("newPhone");
            JsonObject other = c.find("users", "phone", p);
            if (other != null) return res(false, other == c.user ? "新手机号与原手机号相同" : "该手机号已被使用");
            if (!takeCode(c, p, c.str("verifyCode"))) return res(false, "验证码错误");
            c.user.addProperty("phone", p);
            return res(true, "手机号绑定成功");
        };
        on("PUT api/user/phone", true, phone);
        on("PUT api/user/phone/completion", true, phone);
        on("PUT api/phone/completion", true, phone);
        on("PUT api/user/forget", false, c -> {
            JsonObject u = c.find("users", "phone", c.str("phone"));
            String password = c.str("newPassword");
            if (u == null) return res(false, "该手机号未注册");
            if (password.length() < 8 || password.length() > 16) return res(false, "密码长度须为8~16位");
            if (!takeCode(c, c.str("phone"), c.str("verifyCode"))) return res(false, "验证码错误");
            u.addProperty("password", password);
            return res(true, "密码已重置");
        });
        on("GET api/parents", true, c -> pick(c.user, "age", "male", "realName", "address"));
        on("PUT api/parents", true, c -> {
            copy(c.body, c.user, "realName", "male", "address");
            if (c.body.has("birthday")) c.user.add("age", c.body.get("birthday"));
            return res(true, "保存成功");
        });
        on("GET api/userinfo", true, c -> pick(c.user, USER_INFO));
        on("GET api/userinfo/costHistory", true, c -> sorted(c.where("costs", "userId", c.uid()), "createdDate"));
        on("GET api/version", false, c -> c.d.get("version"));
        on("GET api/info/{}", false, c -> {
            String id = c.arg(0);
            JsonObject o;
            if ((o = c.find("users", "id", id)) != null) return info(s(o, "nickName"), s(o, "avatorPath"), id, "用户");
            if ((o = c.find("orgs", "id", id)) != null || (o = c.find("orgs", "chatId", id)) != null) {
                return info(s(o, "name"), s(o, "imagePath"), s(o, "chatId"), "机构");
            }
            if ((o = c.find("teachers", "id", id)) != null) return info(s(o, "name"), s(o, "avatorUrl"), id, "教师");
            if ((o = c.find("groups", "id", id)) != null) return info(s(o, "name"), s(o, "avatorUrl"), id, "群聊");
            if ((o = c.find("classes", "id", id)) != null) return info(s(o, "name"), s(o, "imagePath"), id, "课程");
            return notFound();
        });

        // ---- home, classes, class times, organisations ----
        on("GET api/home/bigImages", false, c -> c.list("bigImages"));
        on("GET api/home/alertInfo", false, c -> c.list("alertInfo"));
        on("GET api/home/classType", false, c -> c.list("classTypes"));
        on("GET api/home/org", false, c -> {
            List<JsonObject> l = c.all("orgs");
            l.sort(Comparator.comparingDouble((JsonObject o) -> (s(o, "star").isEmpty() ? 0 : Double.parseDouble(s(o, "star")))).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject o : l.subList(0, Math.min(4, l.size()))) a.add(org(c, o));
            return a;
        });
        on("GET api/home/class", false, c -> popular(c.all("classes"), 6));
        on("GET api/class/types/all", false, c -> c.list("classTypes"));
        on("GET api/class/type/{}", false, c -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : c.all("classes")) {
                if (String.valueOf(s(l.getAsJsonObject("type"), "text").hashCode()).equals(c.arg(0))) a.add(l);
            }
            return a;
        });
        on("GET api/class/org/recommend/{}", false, c -> popular(objects(c.where("classes", "ownerOrgId", c.arg(0))), 2));
        on("GET api/class/org/{}", false, c -> c.where("classes", "ownerOrgId", c.arg(0)));
        on("GET api/class/{}", false, c -> orNotFound(c.find("classes", "id", c.arg(0))));
        on("PUT api/class/signin/{}", true, c -> {
            JsonObject l = c.find("classes", "id", c.arg(0)), st = c.student(c.str("studentId"));
            if (l == null || st == null) return res(false, l == null ? "课程不存在" : "学生不存在");
            String sid = s(st, "id");
            JsonArray enter = l.getAsJsonArray("enterIdList");
            if (enter.contains(new JsonPrimitive(sid))) return res(false, "该学生已报名此课程");
            if (enter.size() >= l.get("maxStudentCount").getAsInt()) return res(false, "名额已满");
            // the money due is worked out here from the price and the coins used; the app's costRMB must agree with it
            int coin = Math.max(0, c.integer("costCoin", 0));
            if (coin > c.user.get("coin").getAsInt() || coin > c.find("orgs", "id", s(l, "ownerOrgId")).get("coinLimit").getAsInt()) {
                return res(false, "抵扣的课币超出可用数量");
            }
            BigDecimal due = new BigDecimal(s(l, "price")).subtract(BigDecimal.valueOf(coin)).max(BigDecimal.ZERO);
            if (amount(c.str("costRMB")).compareTo(due) != 0) return res(false, "支付金额与订单金额不符");
            if (!pay(c, due)) return res(false, "余额不足，请先充值");
            c.user.addProperty("coin", c.user.get("coin").getAsInt() - coin);
            enter.add(sid);
            l.addProperty("studentCount", enter.size());
            for (JsonObject t : objects(c.where("classTimes", "classId", s(l, "id")))) t.getAsJsonArray("studentIdList").add(sid);
            JsonObject in = new JsonObject();
            in.addProperty("classId", s(l, "id"));
            in.addProperty("timeCount", l.get("classTimes").getAsInt());
            st.getAsJsonArray("alreadyInClass").add(in);
            JsonObject b = new JsonObject();
            b.addProperty("studentId", sid);
            b.addProperty("classId", s(l, "id"));
            b.addProperty("createDate", now());
            bought(c.d, c.user, b);
            cost(c, true, true, "课程", "报名" + s(l, "name") + "（" + s(st, "realName") + "）", due, coin);
            return res(true, "已支付" + due.toPlainString() + "元" + (coin > 0 ? "，课币抵扣" + coin : ""));
        });
        on("GET api/classTime/class/{}", false, c -> c.where("classTimes", "classId", c.arg(0)));
        on("GET api/classTime/{}", false, c -> orNotFound(c.find("classTimes", "id", c.arg(0))));
        on("GET api/classroom/{}", false, c -> orNotFound(c.find("classrooms", "id", c.arg(0))));
        on("GET api/org", false, c -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : c.all("orgs")) a.add(org(c, o));
            return a;
        });
        on("GET api/org/types", false, c -> c.list("orgTypes"));
        // the map service's district query (the fragment's amapUrl): the city's districts, none for an unknown city
        on("GET v3/config/district", false, c -> {
            // The map service's own district query also answers with status, info and count fields
            // and gives each district more fields than its name; here only the districts key is
            // returned, each district carries just its name, and every query parameter but
            // keywords is ignored.
            JsonArray cities = new JsonArray();
            JsonElement names = c.d.getAsJsonObject("districts").get(c.query("keywords"));
            if (names != null) {
                JsonArray districts = new JsonArray();
                for (JsonElement n : names.getAsJsonArray()) {
                    JsonObject district = new JsonObject();
                    district.add("name", n);
                    districts.add(district);
                }
                JsonObject city = new JsonObject();
                city.addProperty("name", c.query("keywords"));
                city.add("districts", districts);
                cities.add(city);
            }
            JsonObject reply = new JsonObject();
            reply.add("districts", cities);
            return reply;
        });
        on("GET api/org/image/**", false, c -> new Reply(200, "image/png", StubServer.png(c.arg(0))));
        on("GET api/org/{}", false, c -> {
            JsonObject o = c.find("orgs", "id", c.arg(0));
            return o == null ? notFound() : org(c, o);
        });
        on("POST api/org/search", false, c -> {
            String t = c.str("text");
            JsonArray a = new JsonArray();
            for (JsonObject o : c.all("orgs")) {
                String all = s(o, "name") + s(o, "tagLine") + s(o, "intro") + s(o, "address") + s(o.getAsJsonObject("type"), "text");
                if (!t.isEmpty() && all.contains(t)) a.add(org(c, o));
            }
            return a;
        });
        on("POST api/org/evaluation/{}", true, c -> {
            JsonObject o = c.find("orgs", "id", c.arg(0));
            double star = c.body.has("star") ? c.body.get("star").getAsDouble() : 0;
            if (o == null) return res(false, "机构不存在");
            if (star < 1 || star > 5) return res(false, "评分须在1到5之间");
            JsonObject e = new JsonObject();
            e.addProperty("userId", c.uid());
            e.addProperty("star", star);
            e.addProperty("text", c.str("text"));
            e.addProperty("createTime", now());
            o.getAsJsonArray("evaluations").add(e);
            rate(o);
            return res(true, "评价成功");
        });

        // ---- students, leave, reviews, feedback, homework ----
        on("GET api/student", true, c -> c.where("students", "ownerId", c.uid()));
        on("GET api/student/level", false, c -> c.list("studentLevels"));
        on("GET api/student/target", false, c -> c.list("studentTargets"));
        on("POST api/student", true, c -> {
            if (c.str("realName").isEmpty()) return res(false, "请填写姓名");
            JsonObject st = new JsonObject();
            st.addProperty("id", c.srv.state.nextId("stu"));
            st.addProperty("ownerId", c.uid());
            copy(c.body, st, STUDENT_KEYS);
            st.add("alreadyInClass", new JsonArray());
            c.list("students").add(st);
            return res(true, "添加成功");
        });
        on("PUT api/student/{}", true, c -> {
            JsonObject st = c.student(c.arg(0));
            if (st == null) return res(false, "学生不存在");
            copy(c.body, st, STUDENT_KEYS);
            return res(true, "修改成功");
        });
        on("DELETE api/student/{}", true, c -> {
            JsonObject st = c.student(c.arg(0));
            if (st == null) return res(false, "学生不存在");
            if (st.getAsJsonArray("alreadyInClass").size() > 0) return res(false, "该学生已报名课程，不能删除");
            c.list("students").remove(st);
            return res(true, "删除成功");
        });
        on("GET api/student/askleave/{}", true, c -> c.student(c.arg(0)) == null ? new JsonArray() : c.where("askLeaves", "studentId", c.arg(0)));
        on("POST api/askLeave/class/{}", true, c -> {
            JsonObject st = c.student(c.str("studentId")), l = c.find("classes", "id", c.arg(0));
            if (st == null || l == null || !l.getAsJsonArray("enterIdList").contains(st.get("id"))) return res(false, "该学生未报名此课程");
            List<JsonObject> times = objects(c.where("classTimes", "classId", s(l, "id")));
            int i = c.integer("timeListIndex", -1);
            if (i < 0 || i >= times.size()) return res(false, "课时不存在");
            if (start(times.get(i)).isBefore(Instant.now())) return res(false, "该节课已开始，不能请假");
            if (c.str("reason").isEmpty()) return res(false, "请填写请假原因");
            for (JsonObject a : objects(c.where("askLeaves", "studentId", s(st, "id")))) {
                if (s(a, "classId").equals(s(l, "id")) && a.get("timeListIndex").getAsInt() == i) return res(false, "已提交过该节课的请假");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", c.srv.state.nextId("ask"));
            a.addProperty("studentId", s(st, "id"));
            a.addProperty("classId", s(l, "id"));
            a.addProperty("createTime", now());
            a.addProperty("reason", c.str("reason"));
            a.addProperty("timeListIndex", i);
            a.addProperty("access", 0);
            c.list("askLeaves").add(a);
            return res(true, "请假申请已提交，等待机构审核");
        });
        // the reviews due by today and not yet signed
        on("GET api/classReview/{}", true, c -> {
            JsonArray a = new JsonArray();
            if (c.student(c.arg(0)) == null) return a;
            for (JsonObject t : c.all("classTimes")) {
                if (!t.getAsJsonArray("studentIdList").contains(new JsonPrimitive(c.arg(0)))) continue;
                for (int i = 0; i < REVIEW_DAYS.length; i++) {
                    if (due(t, i) && review(c, c.arg(0), s(t, "id"), i) == null) {
                        JsonObject r = new JsonObject();
                        r.addProperty("classId", s(t, "classId"));
                        r.addProperty("classTimeId", s(t, "id"));
                        r.addProperty("reviewIndex", i);
                        r.addProperty("checked", false);
                        a.add(r);
                    }
                }
            }
            return a;
        });
        on("POST api/classReview/{}", true, c -> {
            JsonObject t = c.find("classTimes", "id", c.str("classTimeId"));
            int i = c.integer("reviewIndex", -1);
            if (c.student(c.arg(0)) == null || t == null || !t.getAsJsonArray("studentIdList").contains(new JsonPrimitive(c.arg(0)))) {
                return res(false, "没有这节课");
            }
            if (i < 0 || i >= REVIEW_DAYS.length || !due(t, i)) return res(false, "还未到复习时间");
            if (review(c, c.arg(0), s(t, "id"), i) != null) return res(false, "已经签到过了");
            JsonObject r = new JsonObject();
            r.addProperty("studentId", c.arg(0));
            r.addProperty("classId", s(t, "classId"));
            r.addProperty("classTimeId", s(t, "id"));
            r.addProperty("reviewIndex", i);
            r.addProperty("checked", true);
            c.list("reviews").add(r);
            return res(true, "签到成功");
        });
        on("GET api/classReview/history/{}", true, c -> c.student(c.arg(0)) == null ? new JsonArray() : c.where("reviews", "studentId", c.arg(0)));
        // one row per past class time of the student, newest first: arrival (no approved leave) and the teacher's feedback
        on("GET api/student/feedback/{}", true, c -> {
            JsonArray a = new JsonArray();
            if (c.student(c.arg(0)) == null) return a;
            for (JsonObject l : c.all("classes")) {
                List<JsonObject> times = objects(c.where("classTimes", "classId", s(l, "id")));
                for (int i = 0; i < times.size(); i++) {
                    JsonObject t = times.get(i);
                    if (!t.getAsJsonArray("studentIdList").contains(new JsonPrimitive(c.arg(0))) || start(t).isAfter(Instant.now())) continue;
                    JsonObject f = new JsonObject(), fb = null;
                    for (JsonObject e : objects(c.where("feedback", "classTimeId", s(t, "id")))) if (s(e, "studentId").equals(c.arg(0))) fb = e;
                    boolean away = false;
                    for (JsonObject e : objects(c.where("askLeaves", "studentId", c.arg(0)))) {
                        away |= s(e, "classId").equals(s(l, "id")) && e.get("timeListIndex").getAsInt() == i && e.get("access").getAsInt() == 1;
                    }
                    f.addProperty("classId", s(l, "id"));
                    f.addProperty("classTimeId", s(t, "id"));
                    f.addProperty("studentId", c.arg(0));
                    f.addProperty("classTimeIndex", i);
                    f.addProperty("confirmStudentArrive", !away);
                    f.addProperty("haveFeedback", fb != null);
                    if (fb != null) {
                        f.add("feedbackText", fb.get("feedbackText"));
                        f.add("feedbackFile", fb.get("feedbackFile"));
                    }
                    f.add("time", t.get("time"));
                    a.add(f);
                }
            }
            JsonArray out = new JsonArray();
            List<JsonObject> l = objects(a);
            l.sort(Comparator.comparing((JsonObject f) -> s(f.getAsJsonObject("time"), "start")).reversed());
            for (JsonObject f : l) {
                f.remove("time");
                out.add(f);
            }
            return out;
        });
        on("GET api/homework/student/{}", true, c -> c.student(c.arg(0)) == null ? new JsonArray() : sorted(c.where("homework", "studentId", c.arg(0)), "createdTime"));
        on("POST api/homework/answer/{}", true, c -> {
            JsonObject w = c.find("homework", "id", c.arg(0));
            if (w == null || c.student(s(w, "studentId")) == null) return res(false, "作业不存在");
            if (w.get("haveReply").getAsBoolean()) return res(false, "老师已批改，不能再提交");
            List<String> types = new ArrayList<>();
            JsonArray media = new JsonArray();
            for (Part p : c.parts) if (p.file == null && p.name.equals("type")) types.add(new String(p.data, UTF_8));
            for (Part p : c.parts) {
                if (p.file == null) continue;
                JsonObject m = new JsonObject();
                m.addProperty("type", media.size() < types.size() ? types.get(media.size()) : "image");
                m.addProperty("path", c.upload(p));
                media.add(m);
            }
            if (c.str("answer").isEmpty() && media.size() == 0) return res(false, "请填写答案或选择图片、视频");
            w.addProperty("answer", c.str("answer"));
            w.add("answerMediaFileList", media);
            w.addProperty("answerCreateTime", now());
            w.addProperty("haveFinish", true);
            return res(true, "提交成功");
        });

        // ---- messages ----
        on("POST api/message/mediaFile", true, c -> {
            for (Part p : c.parts) {
                if (p.file == null) continue;
                JsonObject o = res(true, "上传成功");
                o.addProperty("path", c.upload(p));
                return o;
            }
            return res(false, "没有文件");
        });
        on("POST api/message", true, c -> {
            String target = c.str("targetId"), media = c.str("mediaFileUrl");
            if (c.str("message").isEmpty() && media.isEmpty()) return res(false, "消息不能为空");
            JsonObject group = "群聊".equals(c.str("type")) ? c.find("groups", "id", target) : null;
            if ("群聊".equals(c.str("type")) && (group == null || !group.getAsJsonArray("members").contains(c.user.get("id")))) {
                return res(false, "不在该群聊中");
            }
            JsonObject m = new JsonObject();
            m.addProperty("to", group == null ? target : "");
            m.addProperty("groupId", group == null ? "" : target);
            m.addProperty("type", c.str("type"));
            m.addProperty("senderId", c.uid());
            m.addProperty("senderType", "用户");
            m.addProperty("displayName", s(c.user, "nickName"));
            m.addProperty("displayAvatorPath", s(c.user, "avatorPath"));
            m.addProperty("text", c.str("message"));
            m.addProperty("createTime", now());
            if (!media.isEmpty()) {
                JsonObject f = new JsonObject();
                f.addProperty("type", c.str("mediaFileType"));
                f.addProperty("path", media);
                m.add("mediaFile", f);
            }
            c.list("messages").add(m);
            return res(true, "发送成功");
        });
        // messages to the caller or the caller's groups, from others, newer than the instant in the path
        on("GET api/message/receive/{}", true, c -> {
            Instant since = Instant.parse(c.arg(0));
            JsonArray a = new JsonArray();
            for (JsonObject m : c.all("messages")) {
                JsonObject group = c.find("groups", "id", s(m, "groupId"));
                boolean mine = s(m, "to").equals(c.uid()) || group != null && group.getAsJsonArray("members").contains(c.user.get("id"));
                if (mine && !s(m, "senderId").equals(c.uid()) && Instant.parse(s(m, "createTime")).isAfter(since)) {
                    JsonObject o = m.deepCopy();
                    o.remove("to");
                    a.add(o);
                }
            }
            return a;
        });

        // ---- activities ----
        on("GET api/activity", false, c -> c.where("activities", "enable", "true"));
        on("GET api/activity/joined", true, c -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : c.all("activities")) if (o.getAsJsonArray("signInIdList").contains(c.user.get("id"))) a.add(o);
            return a;
        });
        on("GET api/activity/created", true, c -> c.where("activities", "ownerId", c.uid()));
        on("GET api/activity/{}", false, c -> orNotFound(c.find("activities", "id", c.arg(0))));
        on("POST api/activity", true, c -> {
            if (c.str("name").isEmpty() || c.integer("maxPersonCount", 0) <= 0) return res(false, "请填写活动名称和人数");
            JsonObject a = new JsonObject();
            a.addProperty("id", c.srv.state.nextId("act"));
            copy(c.body, a, "name", "type", "address", "intro", "contact", "time", "signInTimeRange", "maxPersonCount");
            a.addProperty("price", String.valueOf(c.integer("price", 0)));
            a.addProperty("ownerId", c.uid());
            a.addProperty("imagePath", "");
            a.addProperty("createTime", now());
            a.addProperty("enable", false);   // 待审核
            a.addProperty("signInCount", 0);
            a.add("signInIdList", new JsonArray());
            c.list("activities").add(a);
            return res(true, s(a, "id"));
        });
        on("POST api/activity/image/{}", true, c -> {
            JsonObject a = c.find("activities", "id", c.arg(0));
            if (a == null || !s(a, "ownerId").equals(c.uid())) return res(false, "活动不存在");
            for (Part p : c.parts) {
                if (p.file == null) continue;
                a.addProperty("imagePath", c.upload(p));
                return res(true, "上传成功");
            }
            return res(false, "没有图片");
        });
        on("POST api/activity/signin/{}", true, c -> {
            JsonObject a = c.find("activities", "id", c.arg(0));
            if (a == null || !a.get("enable").getAsBoolean()) return res(false, "活动不存在或未通过审核");
            JsonArray in = a.getAsJsonArray("signInIdList");
            if (in.contains(c.user.get("id"))) return res(false, "您已报名该活动");
            if (in.size() >= a.get("maxPersonCount").getAsInt()) return res(false, "报名人数已满");
            if (a.has("signInTimeRange") && a.get("signInTimeRange").isJsonObject()) {
                JsonObject r = a.getAsJsonObject("signInTimeRange");
                Instant now = Instant.now();
                if (now.isBefore(Instant.parse(s(r, "start"))) || now.isAfter(Instant.parse(s(r, "end")))) return res(false, "不在报名时间内");
            }
            BigDecimal price = new BigDecimal(s(a, "price"));
            if (!pay(c, price)) return res(false, "余额不足，请先充值");
            if (price.signum() > 0) cost(c, true, true, "活动", "报名活动：" + s(a, "name"), price, 0);
            in.add(c.uid());
            a.addProperty("signInCount", in.size());
            return res(true, "报名成功");
        });

        // ---- top-up: orders are made, the payment services can't be had, so they stay unpaid ----
        on("POST api/tft/pay/topUp", true, c -> {
            BigDecimal amount = amount(c.text);
            JsonObject o = new JsonObject();
            o.addProperty("result", amount.signum() > 0);
            if (amount.signum() <= 0) {
                o.addProperty("message", "请输入正确的充值金额");
                return o;
            }
            JsonObject order = cost(c, false, false, "腾付通", "钱包充值", amount, 0);
            o.addProperty("message", c.srv.url() + "api/tft/pay/page/" + s(order, "id"));
            o.addProperty("orderId", s(order, "id"));
            return o;
        });
        on("GET api/tft/pay/page/{}", false, c -> {
            JsonObject order = c.find("costs", "id", c.arg(0));
            if (order == null) return notFound();
            return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>腾付通支付</title>"
                    + "</head><body><h3>订单 " + s(order, "id") + "：" + s(order, "costRMB") + " 元</h3><p>支付服务不可用，订单未支付。</p></body></html>")
                    .getBytes(UTF_8));
        });
        on("GET api/tft/pay/query/{}", true, c -> {
            JsonObject order = c.find("costs", "id", c.arg(0));
            if (order == null || !s(order, "userId").equals(c.uid())) return res(false, "订单不存在");
            return order.get("finish").getAsBoolean() ? res(true, "订单已支付") : res(false, "订单未支付");
        });
        on("GET api/wx/pay/wxpay", true, c -> {
            BigDecimal amount = amount(c.query("totalAmount"));
            if (amount.signum() <= 0) return res(false, "请输入正确的充值金额");
            JsonObject order = cost(c, false, false, "微信", "钱包充值", amount, 0), wx = c.d.getAsJsonObject("wxpay");
            JsonObject o = pick(wx, "appid", "partnerid");
            // With WeChat Pay itself, the prepay id comes from WeChat's order API; here it is only
            // the id of the local unpaid order row.
            o.addProperty("prepay_id", s(order, "id"));
            o.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat's app-pay signature: MD5 of the sorted fields and the merchant key
            String signed = "appid=" + s(o, "appid") + "&noncestr=" + s(o, "nonce_str") + "&package=Sign=WXPay&partnerid=" + s(o, "partnerid")
                    + "&prepayid=" + s(o, "prepay_id") + "&timestamp=" + s(o, "timestamp") + "&key=" + s(wx, "key");
            o.addProperty("sign", String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8)))));
            return o;
        });
    }

    /** turns the seed's relative times into instants, links types, ratings and enrolments, and lays out the class times */
    static void prepare(StubServer srv) {
        JsonObject d = srv.state.obj("partB");
        relative(d);
        d.add("sessions", new JsonObject());
        for (JsonObject o : objects(d.getAsJsonArray("orgs"))) {
            o.add("type", type(d, "orgTypes", s(o, "type")));
            rate(o);
        }
        for (JsonObject l : objects(d.getAsJsonArray("classes"))) {
            l.add("type", type(d, "classTypes", s(l, "type")));
            l.add("enterIdList", new JsonArray());
        }
        for (JsonObject u : objects(d.getAsJsonArray("users"))) {
            JsonArray bought = u.getAsJsonArray("boughtClasses");
            u.add("boughtClasses", new JsonArray());
            for (JsonObject b : objects(bought)) bought(d, u, b);
        }
        JsonArray times = new JsonArray();
        for (JsonObject l : objects(d.getAsJsonArray("classes"))) {
            JsonObject plan = l.remove("schedule").getAsJsonObject();
            JsonArray contents = plan.getAsJsonArray("contents");
            Instant first = Instant.parse(s(plan, "start"));
            int minutes = plan.get("minutes").getAsInt();
            for (int i = 0; i < contents.size(); i++) {
                Instant b = first.plus((long) i * plan.get("every").getAsInt(), ChronoUnit.DAYS);
                JsonObject t = new JsonObject(), time = new JsonObject();
                t.addProperty("id", s(l, "id") + "-" + (i + 1));
                t.addProperty("classId", s(l, "id"));
                t.addProperty("classRoomId", s(plan, "room"));
                t.addProperty("content", contents.get(i).getAsString());
                time.addProperty("start", b.toString());
                time.addProperty("end", b.plus(minutes, ChronoUnit.MINUTES).toString());
                t.add("time", time);
                t.add("studentIdList", l.get("enterIdList").deepCopy());
                times.add(t);
            }
            l.addProperty("classTimes", contents.size());
            l.addProperty("classLength", minutes + "分钟");
            l.addProperty("studentCount", l.getAsJsonArray("enterIdList").size());
        }
        d.add("classTimes", times);
        for (JsonObject st : objects(d.getAsJsonArray("students"))) {
            JsonArray in = new JsonArray();
            for (JsonObject l : objects(d.getAsJsonArray("classes"))) {
                if (!l.getAsJsonArray("enterIdList").contains(st.get("id"))) continue;
                JsonObject e = new JsonObject();
                e.addProperty("classId", s(l, "id"));
                e.addProperty("timeCount", l.get("classTimes").getAsInt());
                in.add(e);
            }
            st.add("alreadyInClass", in);
        }
        for (JsonObject a : objects(d.getAsJsonArray("activities"))) a.addProperty("signInCount", a.getAsJsonArray("signInIdList").size());
    }

    // ---- helpers ----

    private static JsonObject res(boolean result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    /** an empty 404, which the app's Gson reads as null */
    private static Reply notFound() {
        return new Reply(404, "application/json; charset=utf-8", new byte[0]);
    }

    private static Object orNotFound(JsonObject o) {
        return o == null ? notFound() : o;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static JsonObject sendCode(Call c, String phone, boolean allowed, String refusal) {
        if (!phone.matches("1[3-9]\\d{9}")) return res(false, "手机号格式不正确");
        if (!allowed) return res(false, refusal);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.srv.state.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return res(true, "验证码已发送");
    }

    /** checks a code and uses it up */
    private static boolean takeCode(Call c, String phone, String code) {
        return !code.isEmpty() && c.srv.state.smsCodes.remove(phone, code);
    }

    private static JsonObject info(String name, String avatar, String chatId, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("displayName", name);
        o.addProperty("avatorUrl", avatar);
        o.addProperty("chatId", chatId);
        o.addProperty("type", type);
        return o;
    }

    /** an organisation as the app reads it: with the ids of its classes */
    private static JsonObject org(Call c, JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonArray ids = new JsonArray();
        for (JsonObject l : objects(c.where("classes", "ownerOrgId", s(o, "id")))) ids.add(s(l, "id"));
        out.add("classIdList", ids);
        out.remove("evaluations");
        return out;
    }

    /** the star text is the mean of the evaluations */
    private static void rate(JsonObject o) {
        double sum = 0;
        JsonArray e = o.getAsJsonArray("evaluations");
        for (JsonObject x : objects(e)) sum += x.get("star").getAsDouble();
        o.addProperty("star", e.size() == 0 ? "" : String.format("%.1f", sum / e.size()));
    }

    private static JsonArray popular(List<JsonObject> classes, int n) {
        classes.sort(Comparator.comparingInt((JsonObject l) -> l.get("studentCount").getAsInt()).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject l : classes.subList(0, Math.min(n, classes.size()))) a.add(l);
        return a;
    }

    private static JsonArray sorted(JsonArray a, String newestFirstBy) {
        List<JsonObject> l = objects(a);
        l.sort(Comparator.comparing((JsonObject o) -> s(o, newestFirstBy)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : l) out.add(o);
        return out;
    }

    private static Instant start(JsonObject classTime) {
        return Instant.parse(s(classTime.getAsJsonObject("time"), "start"));
    }

    /** is review {@code i} of the class time due by today? */
    private static boolean due(JsonObject classTime, int i) {
        LocalDate day = start(classTime).atZone(ZoneId.systemDefault()).toLocalDate();
        return start(classTime).isBefore(Instant.now()) && !day.plusDays(REVIEW_DAYS[i]).isAfter(LocalDate.now());
    }

    private static JsonObject review(Call c, String studentId, String classTimeId, int i) {
        for (JsonObject r : objects(c.where("reviews", "studentId", studentId))) {
            if (s(r, "classTimeId").equals(classTimeId) && r.get("reviewIndex").getAsInt() == i) return r;
        }
        return null;
    }

    /** takes {@code amount} from the caller's balance; false if it is short */
    private static boolean pay(Call c, BigDecimal amount) {
        BigDecimal balance = new BigDecimal(s(c.user, "balance"));
        if (balance.compareTo(amount) < 0) return false;
        c.user.addProperty("balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return true;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** a row of the caller's cost history (a payment, or a top-up order) */
    private static JsonObject cost(Call c, boolean expenditure, boolean finish, String targetType, String content, BigDecimal rmb, int coin) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.srv.state.nextId("pay"));
        o.addProperty("userId", c.uid());
        o.addProperty("finish", finish);
        o.addProperty("expenditure", expenditure);
        o.addProperty("targetType", targetType);
        o.addProperty("createdDate", now());
        o.addProperty("content", content);
        o.addProperty("costRMB", rmb);
        o.addProperty("costPromotion", coin);
        c.list("costs").add(o);
        return o;
    }

    /** records a bought class {studentId, classId, createDate} on the user and enrols the student */
    private static void bought(JsonObject d, JsonObject user, JsonObject b) {
        for (JsonObject l : objects(d.getAsJsonArray("classes"))) {
            if (!s(l, "id").equals(s(b, "classId"))) continue;
            b.addProperty("parentsId", s(user, "id"));
            b.addProperty("orgId", s(l, "ownerOrgId"));
            b.addProperty("price", s(l, "price"));
            user.getAsJsonArray("boughtClasses").add(b);
            if (!l.getAsJsonArray("enterIdList").contains(b.get("studentId"))) l.getAsJsonArray("enterIdList").add(b.get("studentId"));
        }
    }

    private static JsonObject type(JsonObject d, String list, String text) {
        for (JsonObject t : objects(d.getAsJsonArray(list))) if (s(t, "text").equals(text)) return t.deepCopy();
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        t.addProperty("imagePath", "");
        return t;
    }

    /** "@-3d 10:00" (that local time, days from today) and "@-30m" (minutes from now) → ISO-8601 instants */
    private static void relative(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive()) a.set(i, instant(a.get(i).getAsJsonPrimitive()));
                else relative(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (x.getValue().isJsonPrimitive()) x.setValue(instant(x.getValue().getAsJsonPrimitive()));
                else relative(x.getValue());
            }
        }
    }

    private static JsonPrimitive instant(JsonPrimitive p) {
        Matcher m = RELATIVE.matcher(p.getAsString());
        if (!p.isString() || !m.matches()) return p;
        long n = Long.parseLong(m.group(1));
        Instant t = m.group(2).equals("m") ? Instant.now().plus(n, ChronoUnit.MINUTES)
                : LocalDate.now().plusDays(n).atTime(LocalTime.parse(m.group(3))).atZone(ZoneId.systemDefault()).toInstant();
        return new JsonPrimitive(t.truncatedTo(ChronoUnit.SECONDS).toString());
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject d = new JsonObject();
        for (String k : keys) if (src.has(k)) d.add(k, src.get(k));
        return d;
    }

    /** copies the request values present in {@code from} onto {@code to} */
    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
    }
}
