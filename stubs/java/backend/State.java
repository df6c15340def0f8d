// Small working replacement for the app's backend server: its in-memory state, seeded from stubs/backend/data.json.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class State {

    public static class Org {
        public int orgId;
        public String name;
    }

    public static class User {
        public String phone, password, name, idCard, logo;
        public int orgId;
        public boolean active;
    }

    public static class Book {
        public int bookId;
        public String bookName, author, bookDesc, image, file;
    }

    public static class Category {
        public String dicName;
        public List<Book> books = new ArrayList<>();
    }

    public static class Version {
        public int appVersionNo, lastForceVersion;
        public String versionName, isForceUpdate, content, url;
    }

    public static class Upload {
        public String fileId, fileName, phone;
        public byte[] bytes;
    }

    public static class Post {
        public String phone, title, content, fileId, fileUrl;
    }

    public List<Org> orgs = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public Version version = new Version();

    /** Runtime state (not in the data file): token → phone, phone → SMS code, touch code → phone, open id → phone. */
    public transient Map<String, String> tokens = new HashMap<>();
    public transient Map<String, String> codes = new HashMap<>();
    public transient Map<String, String> touchCodes = new HashMap<>();
    public transient Map<String, String> openIds = new HashMap<>();
    /** phone → day → the day's highest reported step count. */
    public transient Map<String, TreeMap<LocalDate, Integer>> steps = new HashMap<>();
    public transient List<Upload> uploads = new ArrayList<>();
    public transient List<Post> posts = new ArrayList<>();

    public static State load(Path file) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), State.class);
    }

    public User user(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    public Org org(int orgId) {
        for (Org o : orgs) {
            if (o.orgId == orgId) return o;
        }
        return null;
    }

    public Book book(String bookId) {
        for (Category c : categories) {
            for (Book b : c.books) {
                if (String.valueOf(b.bookId).equals(bookId)) return b;
            }
        }
        return null;
    }

    /** A new token for that user. */
    public String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** Keeps the day's highest count. */
    public void report(String phone, LocalDate day, int stepNum) {
        TreeMap<LocalDate, Integer> days = steps.computeIfAbsent(phone, k -> new TreeMap<>());
        days.merge(day, stepNum, Math::max);
    }

    public int sum(String phone, LocalDate from, LocalDate to) {
        int total = 0;
        TreeMap<LocalDate, Integer> days = steps.get(phone);
        if (days != null) {
            for (int n : days.subMap(from, true, to, true).values()) total += n;
        }
        return total;
    }
}
