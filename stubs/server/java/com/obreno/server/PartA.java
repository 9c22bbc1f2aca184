/* Stand-in for the app's server (can't be had), part A: the "api/..." endpoints that common/net/HttpRequestModel
 * calls, answered from StubServer's state and the request. Field names follow the app's bean classes. */
package com.obreno.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static com.obreno.server.StubServer.fail;
import static com.obreno.server.StubServer.now;
import static com.obreno.server.StubServer.objects;
import static com.obreno.server.StubServer.ok;
import static com.obreno.server.StubServer.s;

final class PartA {

    private static final String[] USER_INFO = {"NickName", "Name", "Sex", "Nationality", "Birthday", "HeadImgUrl", "Province",
            "City", "Country", "IsTeacher", "Sid", "Email", "Phone", "Address", "wxBinded"};
    private static final String[] RESUME_INFO = {"NickName", "Name", "Sex", "Nationality", "Birthday", "HeadImgUrl", "IsTeacher",
            "Sid", "Email", "Phone", "Education", "Salary", "Summary", "WorkExperience", "Position", "Address", "LastAccessDate",
            "LastModifyDate", "RefreshTime", "BrowseTimes", "CourseType", "JobType"};
    /** request key → stored key, pairwise */
    private static final String[] RESUME_KEYS = {"name", "Name", "sex", "Sex", "nationality", "Nationality", "education", "Education",
            "birthday", "Birthday", "workexperience", "WorkExperience", "phone", "Phone", "salary", "Salary", "coursetype", "CourseType",
            "jobtype", "JobType", "position", "Position", "address", "Address", "summary", "Summary"};
    private static final String[] PERSON_KEYS = {"nickname", "NickName", "email", "Email", "name", "Name", "sid", "Sid", "sex", "Sex",
            "birthday", "Birthday", "address", "Address"};
    private static final String[] EXPERIENCE_KEYS = {"entryTime", "EntryTime", "leaveTime", "LeaveTime", "position", "Position",
            "companyName", "CompanyName", "content", "Content"};
    private static final String[] EDUCATION_KEYS = {"school", "School", "entryTime", "EntryTime", "leaveTime", "LeaveTime",
            "education", "Education", "specialty", "Specialty", "content", "Content"};
    private static final double MAP_RADIUS = 20000;   // metres around the asked point that GetMapOrgList covers
    private static final Random RANDOM = new Random();

    private PartA() {
    }

    static void register(StubServer srv) {
        StubServer.State st = srv.state;
        prepare(st, srv.url());
        Map<String, StubServer.Api> m = srv.routes;

        // ---- device, sign-in, account ----
        m.put("api/getToken", r -> {
            String uid = st.find("users", "userId", r.str("userId")) != null ? r.str("userId") : "";
            String token = UUID.randomUUID().toString().replace("-", "");
            String old = st.deviceTokens.put(r.str("phoneModel") + "|" + r.str("signKey"), token);
            if (old != null) st.tokens.remove(old);
            st.tokens.put(token, uid);
            JsonObject d = new JsonObject();
            d.addProperty("token", token);
            d.addProperty("anonymous", uid.isEmpty());
            return ok("获取成功", d);
        });
        m.put("api/SendSms", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(mobile, code);
            // This stub only prints the code to standard output and sends no text message to the
            // phone, although the reply says the code was sent, so the code has to be read from
            // the server's output.
            System.out.println("SMS code for " + mobile + ": " + code);
            return ok("验证码已发送", new JsonObject());
        });
        m.put("api/Login", r -> {
            String mobile = r.str("account");
            if (!checkCode(st, mobile, r.str("code"))) return fail(400, "验证码错误");
            JsonObject u = st.find("users", "Phone", mobile);
            if (u == null) u = newUser(st, srv.url(), mobile);
            u.addProperty("LastAccessDate", now());
            return ok("登录成功", loginInfo(u));
        });
        m.put("api/wxLogin", r -> {
            // This stub takes the openId from the codes already held in state's wxCodes instead of
            // exchanging the code with WeChat, so a code it was not seeded with fails with 503.
            String openId = st.wxCodes.remove(r.str("code"));
            if (openId == null) return fail(503, "微信登录不可用");
            JsonObject u = st.find("users", "openId", openId);
            if (u == null) {
                u = newUser(st, srv.url(), "");
                u.addProperty("openId", openId);
                u.addProperty("wxBinded", true);
            }
            u.addProperty("LastAccessDate", now());
            return ok("登录成功", loginInfo(u));
        });
        m.put("api/BindUserOpenId", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            String openId = st.wxCodes.remove(r.str("code"));
            if (openId == null) return fail(503, "微信绑定不可用");
            if (st.find("users", "openId", openId) != null) return fail(400, "该微信已绑定其他账号");
            u.addProperty("openId", openId);
            u.addProperty("wxBinded", true);
            return ok("绑定成功", null);
        });
        m.put("api/bindUserMobile", r -> {
            JsonObject u = st.find("users", "userId", r.str("userId"));
            if (u == null) return fail(404, "用户不存在");
            if (!checkCode(st, r.str("mobile"), r.str("code"))) return fail(400, "验证码错误");
            u.addProperty("Phone", r.str("mobile"));
            JsonObject d = loginInfo(u);
            d.addProperty("wxBinded", u.get("wxBinded").getAsBoolean());
            return ok("绑定成功", d);
        });
        m.put("api/GetUserInfo", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            JsonObject d = pick(u, USER_INFO);
            for (Map.Entry<String, JsonElement> e : st.obj("invite").entrySet()) d.add(e.getKey(), e.getValue());
            return ok("", d);
        });
        m.put("api/UpdatePersonInfo", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            copy(r.p, u, PERSON_KEYS);
            if (!r.str("mobile").isEmpty()) u.addProperty("Phone", r.str("mobile"));
            return ok("保存成功", null);
        });
        m.put("api/UpdateHeadImage", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            byte[] img = r.files.get("headImage");
            if (img == null || img.length == 0) return fail(400, "请选择图片");
            String fileName = r.fileNames.get("headImage");
            String name = st.nextId(s(u, "userId") + "_") + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
            st.uploads.put(name, img);
            u.addProperty("HeadImgUrl", srv.url() + "uploads/" + name);
            return ok("上传成功", pick(u, "HeadImgUrl"));
        });

        // ---- app ----
        m.put("api/getVersion", r -> ok("", st.obj("version")));
        m.put("api/GetAppLaunchAd", r -> ok("", st.list("launchAds")));

        // ---- dictionaries ----
        m.put("api/GetDictCourseTypeForAndroid", r -> ok("", st.list("courseTypes")));
        m.put("api/GetDictSalary", r -> ok("", st.list("salary")));
        m.put("api/GetDictWorkExperience", r -> ok("", st.list("workExperience")));
        m.put("api/GetDictEducation", r -> ok("", st.list("education")));
        m.put("api/getNewsCategory", r -> ok("", st.list("newsCategories")));

        // ---- resume ----
        m.put("api/GetTeacherInfo", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            u.addProperty("BrowseTimes", u.get("BrowseTimes").getAsInt() + 1);
            return ok("", pick(u, RESUME_INFO));
        });
        m.put("api/UpdateUserInfo", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            copy(r.p, u, RESUME_KEYS);
            u.addProperty("LastModifyDate", now());
            return ok("保存成功", null);
        });
        m.put("api/RefreshTeacherInfo", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            u.addProperty("RefreshTime", now());
            return ok("刷新成功", pick(u, "RefreshTime"));
        });
        records(m, st, "TeacherExperience", "experiences", "ExperienceId", "experienceId", "x-", EXPERIENCE_KEYS);
        records(m, st, "TeacherEducation", "educations", "EducationId", "educationId", "e-", EDUCATION_KEYS);

        // ---- news, training, search, home ----
        m.put("api/GetArticle", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : objects(st.list("articles"))) if (s(a, "articleType").equals(r.str("articleType"))) l.add(a);
            l.sort(Comparator.comparing((JsonObject a) -> s(a, "time")).reversed());
            int page = r.integer("page", 1), size = r.integer("pageSize", 10);
            JsonObject d = new JsonObject();
            d.addProperty("totalpages", String.valueOf((l.size() + size - 1) / size));
            d.addProperty("pagesize", String.valueOf(size));
            d.addProperty("page", page);
            d.add("adlist", new JsonArray());
            d.add("datalist", page(l, page, size));
            return ok("", d);
        });
        m.put("api/GetTrainList", r -> {
            String type = r.str("type");
            List<JsonObject> l = new ArrayList<>();
            JsonObject filter = r.str("filter").isEmpty() ? new JsonObject() : new JsonParser().parse(r.str("filter")).getAsJsonObject();
            double lat = filter.has("latitude") ? filter.get("latitude").getAsDouble() : 0;
            double lng = filter.has("longitude") ? filter.get("longitude").getAsDouble() : 0;
            String list = "2".equals(type) ? "orgs" : "3".equals(type) ? "courses" : null;
            for (JsonObject o : list == null ? new ArrayList<JsonObject>() : objects(st.list(list))) {
                if (s(o, "address").contains(r.str("address")) && ofType(st, o, r.str("coursetype")) && meets(o, filter)) {
                    l.add(withDistance(o, lat, lng));
                }
            }
            if ("2".equals(type) && (lat != 0 || lng != 0)) l.sort(Comparator.comparingDouble(o -> o.get("metres").getAsDouble()));
            JsonObject d = new JsonObject();
            d.add("adList", new JsonArray());
            d.add("dataList", page(l, r.integer("page", 1), r.integer("pageSize", 10)));
            return ok("", d);
        });
        m.put("api/GetTrainFilter", r -> ok("", st.obj("trainFilters").has(r.str("type"))
                ? st.obj("trainFilters").get(r.str("type")) : new JsonArray()));
        m.put("api/SearchList", r -> {
            String type = r.str("type"), key = r.str("keyword");
            String list = "0".equals(type) ? "articles" : "1".equals(type) ? "orgs" : "2".equals(type) ? "courses" : null;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : list == null ? new ArrayList<JsonObject>() : objects(st.list(list))) {
                for (String f : new String[]{"title", "category", "name", "course", "orgname", "type", "address", "orgtitle"}) {
                    if (s(o, f).contains(key)) {
                        l.add(o);
                        break;
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.add("searchList", page(l, r.integer("page", 1), r.integer("pageSize", 10)));
            return ok("", d);
        });
        m.put("api/GetIndexv2", r -> {
            JsonObject pos = st.obj("position");
            double lat = pos.get("latitude").getAsDouble(), lng = pos.get("longitude").getAsDouble();
            List<JsonObject> articles = objects(st.list("articles"));
            List<JsonObject> orgs = objects(st.list("orgs"));
            articles.sort(Comparator.comparingInt((JsonObject a) -> a.get("browsetimes").getAsInt()).reversed());
            JsonArray tops = new JsonArray();
            for (JsonObject a : articles.subList(0, Math.min(3, articles.size()))) {
                JsonObject t = pick(a, "title");
                t.addProperty("url", s(a, "previewurl"));
                tops.add(t);
            }
            articles.sort(Comparator.comparing((JsonObject a) -> s(a, "time")).reversed());
            orgs.sort(Comparator.comparingDouble((JsonObject o) -> o.get("star").getAsDouble()).reversed());
            JsonArray orgList = new JsonArray();
            for (JsonObject o : orgs.subList(0, Math.min(3, orgs.size()))) orgList.add(withDistance(o, lat, lng));
            JsonObject d = new JsonObject();
            d.add("bannerlist", st.list("banners"));
            d.add("apeposition", pos);
            d.add("headtoplist", tops);
            d.add("orglist", orgList);
            d.add("courselist", page(objects(st.list("courses")), 1, 6));
            d.add("articlelist", page(articles, 1, 6));
            return ok("", d);
        });
        m.put("api/getCourseInfo", r -> {
            JsonObject c = st.find("courses", "tid", r.str("courseId"));
            if (c == null) return fail(404, "课程不存在");
            c.addProperty("browsetimes", c.get("browsetimes").getAsInt() + 1);
            JsonObject d = c.deepCopy();
            JsonObject u = user(st, r);
            d.addProperty("havelisten", u != null && booked(u, "courseid", s(c, "tid")));
            return ok("", d);
        });
        m.put("api/UpdateListen", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            String key = "courseid";
            if (!r.str("orgId").isEmpty()) {
                // a web page's booking names the organisation only
                if (st.find("orgs", "tid", r.str("orgId")) == null) return fail(404, "机构不存在");
                if (booked(u, "orgId", r.str("orgId"))) return fail(400, "您已预约过该机构");
                key = "orgId";
            } else {
                JsonObject c = st.find("courses", "tid", r.str("courseid"));
                if (c == null) return fail(404, "课程不存在");
                if (!c.get("islisten").getAsBoolean()) return fail(400, "该课程暂不支持试听");
                if (booked(u, key, s(c, "tid"))) return fail(400, "您已预约过该课程");
            }
            JsonObject b = pick(r.p, key, "phone", "name");
            b.addProperty("time", now());
            u.getAsJsonArray("listens").add(b);
            return ok("预约成功", b);
        });

        // ---- map ----
        m.put("api/GetMapOrgList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : objects(st.list("orgs"))) {
                JsonObject d = withDistance(o, r.num("latitude"), r.num("longitude"));
                if (d.get("metres").getAsDouble() <= MAP_RADIUS) l.add(d);
            }
            l.sort(Comparator.comparingDouble(o -> o.get("metres").getAsDouble()));
            JsonArray a = new JsonArray();
            for (JsonObject o : l) {
                JsonObject p = pick(o, "latitude", "longitude");
                p.addProperty("orgid", s(o, "tid"));
                p.addProperty("orgname", s(o, "name"));
                a.add(p);
            }
            return ok("", a);
        });
        m.put("api/GetOrgInfo", r -> {
            JsonObject o = st.find("orgs", "tid", r.str("orgId"));
            return o == null ? fail(404, "机构不存在") : ok("", withDistance(o, r.num("latitude"), r.num("longitude")));
        });

        // ---- messages, invitations, applications, payment ----
        m.put("api/GetMsgList", r -> {
            JsonObject d = new JsonObject();
            d.add("datalist", st.list("messages"));
            return ok("", d);
        });
        m.put("api/GetInvitationList", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : objects(st.list("invitations"))) if (s(i, "userId").equals(s(u, "userId"))) l.add(i);
            JsonObject d = new JsonObject();
            d.add("datalist", page(l, r.integer("page", 1), r.integer("pageSize", 10)));
            return ok("", d);
        });
        m.put("api/GetInvitation", r -> {
            JsonObject i = st.find("invitations", "tid", r.str("invitationId"));
            if (i == null) return fail(404, "邀约不存在");
            i.addProperty("readed", 1);
            return ok("", i);
        });
        m.put("api/ApplyPosition", r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            String id = r.str("recruitId");
            if (st.find("orgs", "tid", id) == null) return fail(404, "职位不存在");
            JsonArray applied = u.getAsJsonArray("applications");
            for (JsonElement e : applied) if (e.getAsString().equals(id)) return fail(400, "您已申请过该职位");
            applied.add(id);
            return ok("申请成功", null);
        });
        m.put("api/BuyOrgDesignFee", r -> {
            // 统一下单的替身：记下一笔未支付的订单，返回调起微信支付的参数；没有微信来通知，订单一直未支付
            if (r.str("orgId").isEmpty() || r.num("fee") <= 0) return fail(400, "订单信息有误");
            if (!st.data.has("orders")) st.data.add("orders", new JsonArray());
            JsonObject order = pick(r.p, "orgId", "fee");
            order.addProperty("prepay_id", st.nextId("wx"));
            order.addProperty("paid", false);
            st.list("orders").add(order);
            JsonObject d = pick(order, "prepay_id");
            d.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Here paySign is a name-based UUID of prepay_id, nonceStr and timeStamp, not a WeChat
            // Pay signature computed over the order fields with a merchant key.
            d.addProperty("paySign", UUID.nameUUIDFromBytes((s(d, "prepay_id") + s(d, "nonceStr") + s(d, "timeStamp"))
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase());
            return ok("下单成功", d);
        });
    }

    /** add / update / delete / list of a user's resume records (education or work experience) */
    private static void records(Map<String, StubServer.Api> m, StubServer.State st, String name, String list,
                                String idKey, String idParam, String idPrefix, String[] keys) {
        m.put("api/Get" + name + "List", r -> {
            JsonObject u = user(st, r);
            return u == null ? fail(401, "请先登录") : ok("", u.getAsJsonArray(list));
        });
        m.put("api/Add" + name, r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            JsonObject rec = new JsonObject();
            rec.addProperty(idKey, st.nextId(idPrefix));
            rec.addProperty("UserId", s(u, "userId"));
            copy(r.p, rec, keys);
            u.getAsJsonArray(list).add(rec);
            touch(u);
            return ok("添加成功", null);
        });
        m.put("api/Update" + name, r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            for (JsonObject rec : objects(u.getAsJsonArray(list))) {
                if (s(rec, idKey).equals(r.str(idParam))) {
                    copy(r.p, rec, keys);
                    touch(u);
                    return ok("修改成功", null);
                }
            }
            return fail(404, "记录不存在");
        });
        m.put("api/Delete" + name, r -> {
            JsonObject u = user(st, r);
            if (u == null) return fail(401, "请先登录");
            JsonArray a = u.getAsJsonArray(list);
            for (int i = 0; i < a.size(); i++) {
                if (s(a.get(i).getAsJsonObject(), idKey).equals(r.str(idParam))) {
                    a.remove(i);
                    touch(u);
                    return ok("删除成功", null);
                }
            }
            return fail(404, "记录不存在");
        });
    }

    /** fills the fields the seed leaves to be derived (links, share texts, names of referenced items) */
    private static void prepare(StubServer.State st, String host) {
        for (JsonObject a : objects(st.list("articles"))) {
            defaults(a, "category", s(st.find("newsCategories", "code", s(a, "articleType")), "name"),
                    "previewurl", host + "page/article/" + s(a, "tid"), "sharetitle", s(a, "title"),
                    "sharedesc", s(a, "content"), "shareimage", s(a, "imageurl"));
        }
        for (JsonObject o : objects(st.list("orgs"))) {
            defaults(o, "style", "peixun_3", "previewurl", host + "page/org/" + s(o, "tid"), "sharetitle", s(o, "name"),
                    "sharedesc", s(o, "orgtitle"), "shareimage", s(o, "img"));
        }
        for (JsonObject c : objects(st.list("courses"))) {
            JsonObject o = st.find("orgs", "tid", s(c, "orgid"));
            defaults(c, "style", "peixun_4", "orgname", s(o, "name"), "address", s(o, "address"),
                    "previewurl", host + "page/course/" + s(c, "tid"), "sharetitle", s(c, "course"),
                    "sharedesc", s(o, "name") + " · " + s(c, "suitablefor"), "shareimage", s(c, "img"));
        }
        for (JsonObject i : objects(st.list("invitations"))) {
            JsonObject o = st.find("orgs", "tid", s(i, "orgid"));
            defaults(i, "orgname", s(o, "name"), "orgimg", s(o, "img"), "address", s(o, "address"), "orgurl", s(o, "previewurl"));
        }
    }

    /** the detail page a "previewurl" points to: "article/a1", "org/o1", "course/c1" */
    static String page(StubServer.State st, String path) {
        String[] kt = path.split("/");
        String list = kt[0].equals("article") ? "articles" : kt[0].equals("org") ? "orgs" : kt[0].equals("course") ? "courses" : null;
        JsonObject o = list == null || kt.length < 2 ? null : st.find(list, "tid", kt[1]);
        if (o == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>详情</title></head><body>");
        b.append("<h2>").append(esc(s(o, "title") + s(o, "name") + s(o, "course"))).append("</h2><p>")
                .append(esc(s(o, "content") + s(o, "syllabus"))).append("</p>");
        if (kt[0].equals("org")) {
            b.append("<p>").append(esc(s(o, "address"))).append("</p><button onclick=\"messageHandlers.applyNavigate(")
                    .append(s(o, "latitude")).append(',').append(s(o, "longitude")).append(",'").append(esc(s(o, "address")))
                    .append("')\">导航</button> <button onclick=\"messageHandlers.applyPosition()\">申请职位</button>");
            for (JsonObject c : objects(st.list("courses"))) {
                if (s(c, "orgid").equals(kt[1])) {
                    b.append("<p><a href=\"#\" onclick=\"messageHandlers.applyCourse('").append(s(c, "tid")).append("')\">")
                            .append(esc(s(c, "course"))).append("</a></p>");
                }
            }
        } else if (kt[0].equals("course")) {
            b.append("<button onclick=\"messageHandlers.applyCourse('").append(kt[1]).append("')\">查看课程</button>");
        }
        return b.append("</body></html>").toString();
    }

    // ---- helpers ----

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** the caller: userId in the request, else the userId header, else the user the token header was issued to */
    private static JsonObject user(StubServer.State st, StubServer.Req r) {
        String id = r.str("userId");
        if (id.isEmpty()) id = r.header("userId");
        if (id.isEmpty()) id = st.tokens.getOrDefault(r.header("token"), "");
        return st.find("users", "userId", id);
    }

    private static boolean checkCode(StubServer.State st, String phone, String code) {
        return !code.isEmpty() && st.smsCodes.remove(phone, code);
    }

    private static JsonObject newUser(StubServer.State st, String host, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", st.nextId("u-"));
        u.addProperty("Phone", phone);
        u.addProperty("NickName", phone.isEmpty() ? "微信用户" : "用户" + phone.substring(phone.length() - 4));
        u.addProperty("HeadImgUrl", host + "img/avatar.png");
        u.addProperty("Sex", 1);
        u.addProperty("IsTeacher", 0);
        u.addProperty("wxBinded", false);
        u.addProperty("BrowseTimes", 0);
        for (String k : new String[]{"Name", "Nationality", "Birthday", "Province", "City", "Country", "Sid", "Email", "Address",
                "Education", "Salary", "Summary", "WorkExperience", "Position", "LastModifyDate", "RefreshTime", "CourseType", "JobType"}) {
            u.addProperty(k, "");
        }
        for (String k : new String[]{"educations", "experiences", "applications", "listens"}) u.add(k, new JsonArray());
        st.list("users").add(u);
        return u;
    }

    private static JsonObject loginInfo(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", s(u, "userId"));
        d.addProperty("lastAccessTime", s(u, "LastAccessDate"));
        d.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        d.addProperty("isTeacher", s(u, "IsTeacher"));
        d.addProperty("phoneBinded", !s(u, "Phone").isEmpty());
        d.addProperty("nickName", s(u, "NickName"));
        d.addProperty("headImgUrl", s(u, "HeadImgUrl"));
        d.addProperty("Phone", s(u, "Phone"));
        return d;
    }

    /** has the user booked a trial whose {@code key} ("courseid" or "orgId") is {@code id}? */
    private static boolean booked(JsonObject u, String key, String id) {
        for (JsonObject b : objects(u.getAsJsonArray("listens"))) if (s(b, key).equals(id)) return true;
        return false;
    }

    private static void touch(JsonObject u) {
        u.addProperty("LastModifyDate", now());
    }

    /** does the item carry the course type named {@code term} (a tag of its "type", or a child of that top-level type)? */
    private static boolean ofType(StubServer.State st, JsonObject o, String term) {
        if (term.isEmpty()) return true;
        Set<String> names = new HashSet<>(Arrays.asList(term));
        for (JsonObject t : objects(st.list("courseTypes"))) {
            if (s(t, "name").equals(term)) {
                for (JsonObject c : objects(st.list("courseTypes"))) if (s(c, "parentcode").equals(s(t, "code"))) names.add(s(c, "name"));
            }
        }
        for (String tag : s(o, "type").split("/")) if (names.contains(tag)) return true;
        return false;
    }

    /** condition filter {groupcode: code}: a code "a-b" is a number range on the item's field, otherwise equality */
    private static boolean meets(JsonObject o, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String key = e.getKey(), code = e.getValue().getAsString(), v = s(o, key);
            if (key.equals("latitude") || key.equals("longitude") || code.equals("-1") || code.isEmpty()) continue;
            if (code.matches("\\d*-\\d*")) {
                String[] lh = code.split("-", -1);
                double x = v.isEmpty() ? -1 : Double.parseDouble(v);
                if (x < 0 || (!lh[0].isEmpty() && x < Double.parseDouble(lh[0])) || (!lh[1].isEmpty() && x >= Double.parseDouble(lh[1]))) {
                    return false;
                }
            } else if (!code.equals(v)) {
                return false;
            }
        }
        return true;
    }

    /** a copy with "distance" (text) and "metres" from the point; no distance for the unknown point 0,0 */
    private static JsonObject withDistance(JsonObject o, double lat, double lng) {
        JsonObject d = o.deepCopy();
        if (!o.has("latitude") || (lat == 0 && lng == 0)) return d;
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(o.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(o.get("longitude").getAsDouble() - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        double metres = 2 * 6371000 * Math.asin(Math.sqrt(h));
        d.addProperty("metres", metres);
        d.addProperty("distance", metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000));
        return d;
    }

    private static JsonArray page(List<JsonObject> l, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(l.size(), page * size); i++) a.add(l.get(i));
        return a;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject d = new JsonObject();
        for (String k : keys) if (src.has(k)) d.add(k, src.get(k));
        return d;
    }

    /** copies request values present in {@code from} onto {@code to}, renaming pairwise (request key, stored key) */
    private static void copy(JsonObject from, JsonObject to, String[] pairs) {
        for (int i = 0; i < pairs.length; i += 2) if (from.has(pairs[i])) to.add(pairs[i + 1], from.get(pairs[i]));
    }

    private static void defaults(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) if (!o.has(kv[i])) o.addProperty(kv[i], kv[i + 1]);
    }
}
