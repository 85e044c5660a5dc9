/*
 * Turns an interface text id and a language into the string to display, and falls back to the id
 * itself when the id is unknown. All texts live in one private read-only map, keyed by id. Each
 * value holds the English text first and the Urdu text second. The map is built once, when the
 * object is first accessed. The only public entry point is get, so every caller reads this single
 * table with no setup and no required call order. Adding a text means adding one entry with both
 * languages; a missing entry shows its raw id rather than failing.
 */
package com.lordavan.iqra

/** Central UI string table for English and Urdu. */
object T {

    /**
     * Each entry is written as id to (English to Urdu). The inner parentheses matter because infix
     * to associates left: without them, "a" to "b" to "c" would build Pair(Pair("a", "b"), "c")
     * and fail the declared type. Long texts such as about_body join their pieces with +, which
     * binds tighter than to, so the whole English string pairs with the whole Urdu string. If an
     * id appeared twice, mapOf would keep the later value. The figures in hint_used and fifty_used
     * are literal text and are not derived from any value here.
     */
    private val t: Map<String, Pair<String, String>> = mapOf(
        // id to Pair(English, Urdu)
        "app_name" to ("Iqra" to "اِقرأ"),
        "tagline" to ("Learn. Test. Grow — in English & Urdu." to
            "سیکھیں، آزمائیں، آگے بڑھیں — اردو اور انگریزی میں۔"),
        "choose_category" to ("Choose a topic to learn" to "سیکھنے کے لیے ایک موضوع چنیں"),
        "categories" to ("Categories" to "زمرہ جات"),
        "topics" to ("Topics" to "موضوعات"),
        "start_learning" to ("Start Learning" to "سیکھنا شروع کریں"),
        "continue_" to ("Continue" to "جاری رکھیں"),
        "settings" to ("Settings" to "ترتیبات"),
        "about" to ("About" to "تعارف"),
        "language" to ("Language" to "زبان"),
        "english" to ("English" to "انگریزی"),
        "urdu" to ("Urdu" to "اردو"),
        "questions_per_round" to ("Questions per round" to "ہر راؤنڈ میں سوالات"),
        "difficulty" to ("Difficulty" to "دشواری کا درجہ"),
        "beginner" to ("Beginner" to "ابتدائی"),
        "medium" to ("Medium" to "درمیانہ"),
        "advanced" to ("Advanced" to "اعلیٰ"),
        "lesson" to ("Lesson" to "سبق"),
        "read_first" to ("Read this first, then take the quiz." to "پہلے یہ پڑھیں، پھر کوئز دیں۔"),
        "skip_to_quiz" to ("Skip to Quiz" to "کوئز پر جائیں"),
        "begin_quiz" to ("Begin Quiz" to "کوئز شروع کریں"),
        "question" to ("Question" to "سوال"),
        "of" to ("of" to "از"),
        "hint" to ("Hint" to "اشارہ"),
        "fifty" to ("50:50" to "۵۰:۵۰"),
        "reveal" to ("Reveal answer" to "جواب دکھائیں"),
        "reveal_warn" to ("Revealing the answer scores 0 for this question. Continue?" to
            "جواب دکھانے پر اس سوال کے صفر نمبر ملیں گے۔ جاری رکھیں؟"),
        "yes" to ("Yes" to "ہاں"),
        "no" to ("No" to "نہیں"),
        "next" to ("Next" to "اگلا"),
        "finish" to ("Finish" to "ختم کریں"),
        "correct" to ("Correct!" to "درست!"),
        "incorrect" to ("Not quite" to "درست نہیں"),
        "the_answer_is" to ("The answer:" to "جواب:"),
        "source" to ("Source" to "حوالہ"),
        "round_complete" to ("Round complete!" to "راؤنڈ مکمل!"),
        "your_score" to ("Your score" to "آپ کا اسکور"),
        "correct_count" to ("Correct answers" to "درست جوابات"),
        "play_again" to ("Play Again" to "دوبارہ کھیلیں"),
        "back_to_topics" to ("Back to Topics" to "موضوعات کی طرف"),
        "home" to ("Home" to "ابتدائی صفحہ"),
        "best" to ("Best" to "بہترین"),
        "points" to ("pts" to "نمبر"),
        "hint_used" to ("Hint used (−40)" to "اشارہ استعمال ہوا (−۴۰)"),
        "fifty_used" to ("50:50 used (−30)" to "۵۰:۵۰ استعمال ہوا (−۳۰)"),
        "no_questions" to ("No questions available for this level yet." to "اس درجے کے لیے ابھی کوئی سوال موجود نہیں۔"),
        "about_body" to ("Iqra is a free, ad-free Islamic learning app for the whole family. " +
            "Every quiz begins with a short lesson, so you learn before you are tested.\n\n" +
            "The content focuses on the universally agreed fundamentals of Islam, with a source " +
            "noted for each question. It is meant for learning and is not a substitute for study with " +
            "a qualified teacher.\n\nMade by Crescent Labs." to
            "اِقرأ پورے خاندان کے لیے ایک مفت، بے اشتہار اسلامی تعلیمی ایپ ہے۔ " +
            "ہر کوئز ایک مختصر سبق سے شروع ہوتا ہے، تاکہ آپ آزمائش سے پہلے سیکھ لیں۔\n\n" +
            "مواد اسلام کے متفقہ بنیادی اصولوں پر مرکوز ہے، اور ہر سوال کے ساتھ حوالہ درج ہے۔ " +
            "یہ سیکھنے کے لیے ہے اور کسی مستند استاد سے علم حاصل کرنے کا متبادل نہیں۔\n\n" +
            "تیار کردہ: Crescent Labs۔"),
        // Study modes
        "select_level_prompt" to ("Level & length" to "درجہ اور لمبائی"),
        "learn_modes" to ("Ways to learn" to "سیکھنے کے طریقے"),
        "mode_quiz" to ("Quiz" to "کوئز"),
        "mode_flashcards" to ("Flashcards" to "فلیش کارڈز"),
        "mode_notes" to ("Study Notes" to "مطالعہ نوٹس"),
        "mode_ask" to ("Ask AI" to "اے آئی سے پوچھیں"),
        "tap_to_flip" to ("Tap the card to flip" to "پلٹنے کے لیے کارڈ پر ٹیپ کریں"),
        "card" to ("Card" to "کارڈ"),
        "shuffle" to ("Shuffle" to "ترتیب بدلیں"),
        "prev" to ("Previous" to "پچھلا"),
        "answer_label" to ("Answer" to "جواب"),
        "read_lessons" to ("Read the lessons at your own pace." to "سبق اپنی رفتار سے پڑھیں۔"),
        // AI assistant
        "assistant_title" to ("Learning Assistant" to "تعلیمی معاون"),
        "assistant_intro" to ("Ask me anything about Islam — and I'll help you learn." to
            "اسلام کے بارے میں کچھ بھی پوچھیں — میں سیکھنے میں آپ کی مدد کروں گا۔"),
        "assistant_disclaimer" to ("AI can make mistakes. For important matters, ask a " +
            "knowledgeable teacher." to
            "اے آئی غلطی کر سکتا ہے۔ اہم معاملات میں کسی باعلم استاد سے رجوع کریں۔"),
        "ask_placeholder" to ("Ask about Islam…" to "اسلام کے بارے میں پوچھیں…"),
        "send" to ("Send" to "بھیجیں"),
        "thinking" to ("Thinking…" to "سوچ رہا ہے…"),
        "ai_error" to ("Could not reach the assistant. Please try again." to
            "معاون تک رسائی نہ ہو سکی۔ براہِ کرم دوبارہ کوشش کریں۔"),
        "suggested" to ("Try asking" to "یہ پوچھ کر دیکھیں"),
        "sugg_pillars" to ("What are the five pillars of Islam?" to
            "اسلام کے پانچ ارکان کیا ہیں؟"),
        "sugg_compare" to ("Compare the battles of Badr and Uhud." to
            "غزوۂ بدر اور احد کا موازنہ کریں۔"),
        "sugg_summary" to ("Summarize the early battles of Islam." to
            "اسلام کے ابتدائی غزوات کا خلاصہ بتائیں۔"),
        // Gamification
        "daily_challenge" to ("Daily Challenge" to "روزانہ کا چیلنج"),
        "daily_sub" to ("A fresh mixed quiz, new every day" to "ہر روز نیا، ملا جلا کوئز"),
        "daily_done" to ("Done today ✓" to "آج مکمل ✓"),
        "review_missed" to ("Review Mistakes" to "غلطیوں کا جائزہ"),
        "review_sub" to ("Practise the questions you got wrong" to "ان سوالات کی مشق کریں جو غلط ہوئے"),
        "no_missed" to ("No mistakes to review — great job!" to "جائزے کے لیے کوئی غلطی نہیں — شاباش!"),
        "streak" to ("Streak" to "تسلسل"),
        "days" to ("days" to "دن"),
        "day" to ("day" to "دن"),
        "your_progress" to ("Your progress" to "آپ کی پیش رفت"),
        "badges" to ("Badges" to "تمغے"),
        "start" to ("Start" to "شروع کریں"),
        "stat_points" to ("Points" to "نمبر"),
        "stat_quizzes" to ("Quizzes" to "کوئز"),
        "stat_streak" to ("Day streak" to "دن کا تسلسل"),
        "badge_first" to ("First Steps" to "پہلا قدم"),
        "badge_curious" to ("Curious Mind" to "متجسس ذہن"),
        "badge_scholar" to ("Young Scholar" to "نوجوان عالم"),
        "badge_points" to ("Point Master" to "نمبروں کا ماہر"),
        "badge_perfect" to ("Perfect Round" to "مکمل راؤنڈ"),
        "badge_fire" to ("On Fire" to "جوش میں"),
        "badge_devoted" to ("Devoted" to "پابند"),
        "locked" to ("Locked" to "بند"),
    )

    /**
     * Lookup is one map read followed by a language choice. There is no formatting, placeholder
     * filling or plural handling, so texts such as question and of come back as separate fixed
     * strings, and day and days are distinct entries.
     */
    fun get(id: String, lang: Lang): String {
        // An unknown id returns the id unchanged instead of throwing or returning an empty string,
        // so get("nope", Lang.UR) yields "nope". This keeps a mistyped or missing id visible on
        // screen rather than blank.
        val pair = t[id] ?: return id
        // Only Lang.UR selects the Urdu text, and every other Lang value falls through to English.
        // For example, get("next", Lang.UR) returns the second element of the "next" pair, while
        // any other Lang value returns "Next".
        return if (lang == Lang.UR) pair.second else pair.first
    }
}
