/*
 * Turns HTML markup into plain text or smaller fragments, using regular expressions and literal
 * replacements. filter is the full pipeline: it deletes all whitespace, scripts and styles, turns
 * the ends of block tags into line breaks, drops every remaining tag and common entities, then
 * normalises the blank lines. Each other method applies one narrow pattern, such as removing one
 * opening-tag form, or collects matches such as src attributes, img tags or #topic# marks. No
 * method keeps state, each compiles its pattern on every call, and a null argument throws
 * NullPointerException.
 */
package com.dortanex.xrs.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤网页html等
 */
public class HtmlFilterTagUtils {
    //定义script的正则表达式
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    //定义d标签的正则表达式
    private static final String regEx_d = "<d class=[^>]*?>[\\s\\S]*?";
    //定义style的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    //定义HTML标签的正则表达式
    private static final String regEx_html = "<[^>]+>";
    //定义a标签的正则表达式
    private static final String regEx_a = "<a[^>]*?>[\\s\\S]*?";
    //定义字符串里面的空格
    private static final String regEx_space = "\\s*|\t|\r|\n";
    //定义空行的正则表达式
    private static final String regEx_enter = "(^|(\\r\\n|\\n))\\s*(\\r\\n|\\n)";
    //定义最短字符
    private static final int subLength=200;


    /**
     * @Describe 过滤html中的标签保留换行符 用\n 做了处理 这样我能根据\n去分割段落
     */
    public static String filter(String stringContent) {
        // regEx_space can match the empty string, so replaceAll removes every whitespace
        // character, including spaces between words and any existing newlines. Every line break in
        // the result therefore comes from the tag replacements below. Example: "<p>Hi
        // there</p><br>" becomes "<p>Hithere</p><br>".
        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(stringContent);
        stringContent = m_space.replaceAll(""); // 过滤空格回车标签
        //过滤script的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(stringContent);
        stringContent = m_script.replaceAll("");
        //过滤style的正则表达式
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(stringContent);
        stringContent = m_style.replaceAll("");
        //针对之前没有去掉空格的标签进行去除
        stringContent = stringContent.replaceAll(">\\s+([^\\s<]*)\\s+<", ">$1<");
        stringContent=stringContent.replace("<p>&rdquo;&rdquo;</p>","");
        //针对这些标签 在后面添加一个换行符
        stringContent=stringContent.replace("<br>","<br>\n");
        stringContent=stringContent.replace("</table>","</table>\n");
        stringContent=stringContent.replace("</h1>","</h1>\n");
        stringContent=stringContent.replace("</li>","</li>\r\n");
        stringContent=stringContent.replace("</p>","</p>\n");
        // The </div> tag itself is replaced by the break, since it would be stripped below anyway.
        stringContent=stringContent.replace("</div>","\n");
        stringContent=stringContent.replace("</br>","</br>\n");
        stringContent=stringContent.replace("</i>","</i>\n");
        stringContent=stringContent.replace("</tr>","</tr>\r\n");
        //过滤html标签的正则表达式
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(stringContent);
        // Runs after the breaks are inserted so the breaks survive while the tags go:
        // "<p>Hithere</p>\n<br>\n" becomes "Hithere\n\n".
        stringContent = m_html.replaceAll("");// 过滤html标签
        //针对所有的标签 先去除
        stringContent = stringContent.replace("&rdquo;", " ");
        stringContent = stringContent.replace("&ldquo;", " ");
        stringContent = stringContent.replace("&nbsp;", " ");
        stringContent = stringContent.replace("&ensp;", " ");
        stringContent = stringContent.replace("&emsp;", " ");
        stringContent = stringContent.replace("&mdash;", " ");
        //再一次过滤空格
        stringContent = stringContent.replace(" ", "");
        stringContent = stringContent.replace(" ", "");
        //过滤\t
        stringContent = stringContent.replace("\\t", "");
        //把网页的空行去掉
        stringContent = stringContent.replace("\n\n", "\n");
        stringContent = stringContent.replace("\n\n.replace(\"&ensp;\",\" \")", "\n");
        stringContent = stringContent.replace("\n\n", "\n");
        //去掉剩下的空行
        Pattern pattern = Pattern.compile(regEx_enter, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(stringContent);
        // Removes leading line breaks and any two breaks separated only by whitespace, without
        // leaving a break behind. For example, "a\n\r\nb" becomes "ab".
        stringContent = matcher.replaceAll("");
        //这边再回能了 然后在Html.fromHtml 里面先处理\n
        stringContent = stringContent.replace("\n", "\n\n");
        //把 \r\n\n 换成单个换行
        stringContent = stringContent.replace("\r\n\n", "\n");
        return stringContent; // 返回文本字符串
    }

    /**
     * @Describe 过滤出类似于<d class=abc>的开头的标签
     */
    public static String filterSpan(String stringContent) {
        // The trailing lazy [\s\S]*? matches nothing, so only the opening tag is removed: "<d
        // class=x>word</d>" becomes "word</d>".
        Pattern p_html = Pattern.compile(regEx_d, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(stringContent);
        stringContent = m_html.replaceAll("");// 过滤html标签
        return stringContent; // 返回文本字符串
    }

    /**
     * @Describe 去掉<span data-shimo-docs="...">标签
     */
    public static String filterA(String stringContent) {
        // Only the opening span with that attribute is removed; its text and closing </span>
        // remain. The lazy group stops at the first quote followed by '>'.
        stringContent=stringContent.replaceAll("<span data-shimo-docs=\"(.*?)\">", "" );
        return stringContent; // 返回文本字符串
    }


    /**
     * @Describe 过滤出类似于<d class=abc>的开头的标签
     */
    public static String filterSpanContent(String stringContent) {
        Pattern p_html = Pattern.compile(regEx_d, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(stringContent);
        stringContent = m_html.replaceAll("");// 过滤html标签
        // Unlike filterSpan, the closing tags also go, so "<d class=x>word</d>" becomes "word".
        stringContent = stringContent.replace("</d>", "");
        //针对所有的标签 先去除
        stringContent = stringContent.replace("&rdquo;", " ");
        stringContent = stringContent.replace("&ldquo;", "\"");
        stringContent = stringContent.replace("&nbsp;", " ");
        stringContent = stringContent.replace("&ensp;", " ");
        stringContent = stringContent.replace("&emsp;", " ");
        return stringContent; // 返回文本字符串
    }

    /**
     * @param htmlStr
     * @Describe 用正则去掉 没闭合的标签
     */
    public static String filterHtml(String htmlStr) {
        // Removes any text from a '<' to the next '>', so a lone '<' in prose is also removed
        // together with everything up to a later '>'.
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 去掉所有html元素,
        return htmlStr;
    }

    /**
     * @Describe 去掉<span data-shimo-docs="...">标签
     */
    public static String filterWeixinJs(String stringContent) {
        // Same pattern and result as filterA.
        stringContent=stringContent.replaceAll("<span data-shimo-docs=\"(.*?)\">", "" );
        return stringContent; // 返回文本字符串
    }

    /**
     * @Describe 得到网络图片的src 地址
     */
    public static List<String> getImgSRC(String info) {
        List<String> imgs = new ArrayList<>();
        String img = "";
        Pattern pImage;
        Matcher mImage;
        String regexImg = "src=\"(.*?)\"";        //正则表达式：图片URL地址
        pImage = Pattern.compile(regexImg, Pattern.DOTALL); // 正则表达式               //其中参数Pattern.DOTALL，是为了匹配多行
        mImage = pImage.matcher(info);            //匹配源码
        // group() is the whole match, so each entry keeps the attribute wrapper. `<img
        // src="a.png">` yields `src="a.png"`, not the bare URL, and src attributes on any tag are
        // collected.
        while (mImage.find()) {
            img = mImage.group();
            imgs.add(img);
        }
        return imgs;
    }

    /**
     * @Describe 从content里面获取#的这样获取话题
     */

    public static String getStrFromMark(String info) {
        List<String> imgs = new ArrayList<>();
        String img = "";
        Pattern pImage;
        Matcher mImage;
        String regexImg = "#(.*?)#";        //正则表达式：#话题#
        pImage = Pattern.compile(regexImg, Pattern.DOTALL); // 正则表达式               //其中参数Pattern.DOTALL，是为了匹配多行
        mImage = pImage.matcher(info);            //匹配源码
        // Only the first #...# pair counts, and its hashes are stripped: "#a# and #b#" gives "a".
        // With no pair the result is the empty string.
        if (mImage.find()) {
            img = mImage.group();
        }
        img=img.replace("#","");
        return img;
    }
    /**
     * @Describe 从content里面获取#的这样获取话题
     */

    public static List<String> getStrFromMarkList(String mark) {
        List<String> imgs = new ArrayList<>();
        Pattern pImage;
        Matcher mImage;
        String regexImg = "#(.*?)#";        //正则表达式：#话题#
        pImage = Pattern.compile(regexImg, Pattern.DOTALL); // 正则表达式               //其中参数Pattern.DOTALL，是为了匹配多行
        mImage = pImage.matcher(mark);            //匹配源码
        // Hashes are kept here: "#a# x #b#" gives ["#a#", "#b#"], and the list is empty when
        // nothing matches.
        while (mImage.find()) {
            imgs.add(mImage.group());
        }
        return imgs;
    }

    /**
     * @Describe 获得源代码中的img标签
     */
    @SuppressWarnings("unused")
    public static List<String> getImg(String mark) {
        List<String> imgs = new ArrayList<>();
        Pattern pImage;
        Matcher mImage;
        // Matches tags opening with lowercase img or uppercase IMG only. The lazy body ends at the
        // first '>', so each entry is the whole opening tag with its attributes.
        String regexImg="<(img|IMG).*?(\\>|\\/>|\\<\\/img>)";
        pImage = Pattern.compile(regexImg, Pattern.DOTALL); // 正则表达式               //其中参数Pattern.DOTALL，是为了匹配多行
        mImage = pImage.matcher(mark);            //匹配源码
        while (mImage.find()) {
            imgs.add(mImage.group());//src要带上
        }
        return imgs;
    }

    @SuppressWarnings("unused")
    public static List<String> getImgANDSRC(String mark) {
        List<String> imgs = new ArrayList<>();
        Pattern pImage;
        Matcher mImage;
        // [\s+] is a single character, either whitespace or '+', so src must be the first
        // attribute. Without a case flag only lowercase img matches, and each match runs to the
        // next "/>" or "</img>".
        String regexImg="<img[\\s+]src=.*?(\\/>|\\<\\/img>)";
        pImage = Pattern.compile(regexImg, Pattern.DOTALL); // 正则表达式               //其中参数Pattern.DOTALL，是为了匹配多行
        mImage = pImage.matcher(mark);            //匹配源码
        while (mImage.find()) {
            imgs.add(mImage.group());//src要带上
        }
        return imgs;
    }

    /**
     * @param title
     * @Describe 转义字符串里面的单引号和逗号 防止弹出窗的时候会截断
     */
    public static String getTitleNoMark(String title) {
        //转义单引号
        title = title.replace("'", "\\'");
        //转义逗号 防止title被截掉
        title = title.replace(",", "\\\\,");
        // Single quotes become \' and commas become \\, (two backslashes), so "a,b's" returns
        // "a\\,b\'s".
        return title;
    }


}
