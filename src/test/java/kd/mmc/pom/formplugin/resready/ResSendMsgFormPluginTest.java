/*
 * Drives ResSendMsgFormPlugin through ResSendMsgLauncher and checks what reaches the message
 * centre stub and which tips the view shows. The launcher opens a form with the receiver field and
 * OK button, sets the current user and hands in the query parameters. It then binds the plug-in,
 * picks the receivers and clicks OK. Each test parses a single-quoted JSON string with fastjson
 * into those query parameters, so the expectations fix how each filter shown is rendered into the
 * Chinese summary and into the link's query string.
 */
package kd.mmc.pom.formplugin.resready;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.bos.form.FormView;
import kd.bos.form.control.Button;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.url.UrlService;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import launcher.ResSendMsgLauncher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResSendMsgFormPluginTest {

    /**
     * Filters only append parameters to this prefix; with no query parameters the link is exactly
     * this.
     */
    private static final String BASE_LINK = UrlService.getDomainContextUrl()
            + "/index.html?formId=pom_resready&type=report&param1=FromMsgCenter";

    /**
     * A summary built from filters ends with this sentence, which is 13 characters long and counts
     * toward the 500-character limit.
     */
    private static final String CLOSING = "; 资源就绪准备,请处理。";

    private static final List<Long> RECEIVERS = Arrays.asList(1001L, 1002L);

    /**
     * This is the stub's static list, shared by every test in the JVM, so clearMessageCentre
     * empties it before each test.
     */
    private final List<MessageInfo> sent = MessageCenterServiceHelper.getSentMessages();

    @BeforeEach
    void clearMessageCentre() {
        this.sent.clear();
    }

    private FormView send(List<Long> receivers, String queryParamsJson) {
        // Sender 7 becomes the request context's current user. A null JSON string passes null
        // query parameters rather than an empty map.
        return ResSendMsgLauncher.send(ResSendMsgLauncher.openForm(), new ResSendMsgFormPlugin(), 7L,
                receivers, queryParamsJson == null ? null : JSON.parseObject(queryParamsJson));
    }

    /** Sends to two receivers and returns the message the message centre received. */
    private MessageInfo sendOne(String queryParamsJson) {
        this.send(RECEIVERS, queryParamsJson);
        // Two receivers still give exactly one message that lists both. Removing it leaves the
        // list empty for a second sendOne in the same test.
        assertEquals(1, this.sent.size());
        return this.sent.remove(0);
    }

    private static String content(MessageInfo message) {
        return message.getMessageContent().getLocaleValue_zh_CN();
    }

    @Test
    void sendsAlertToChosenReceivers() {
        MessageInfo message = this.sendOne("{'projectfilter':[{'fbasedataid':{'number':'P1','id':11}}]}");
        assertEquals("Resource readiness alert", message.getMessageTitle().getLocaleValue_en());
        assertEquals("资源就绪准备提醒", message.getMessageTitle().getLocaleValue_zh_CN());
        assertEquals("資源就緒準備提醒", message.getMessageTitle().getLocaleValue_zh_TW());
        // getLocaleValue reads the current language, so the tag is checked in its Chinese form.
        assertEquals("紧急", message.getMessageTag().getLocaleValue());
        // 7 is the current user set by send, so the sender is the logged-in user and not a
        // receiver.
        assertEquals(Long.valueOf(7L), message.getSenderId());
        assertEquals("message", message.getType());
        assertEquals("pom_resready", message.getEntityNumber());
        assertEquals(RECEIVERS, message.getUserIds());
        assertEquals("项目: P1" + CLOSING, content(message));
        // Only the Chinese content is filled; the English content is an empty string, not null.
        assertEquals("", message.getMessageContent().getLocaleValue_en());
        assertEquals(BASE_LINK + "&projectIds=11", message.getContentUrl());
    }

    @Test
    void refusesWithoutReceiver() {
        FormView view = this.send(Collections.<Long>emptyList(), "{'remarkfilters':'R'}");
        assertEquals(Collections.singletonList("请先选择人员以确定消息接收人。"), view.getTips());
        assertTrue(this.sent.isEmpty());
    }

    @Test
    void refusesSummaryOf500CharactersOrMore() {
        // "; 备注: " (6) + remark + closing sentence (13)
        StringBuilder remark = new StringBuilder();
        // 6 + 481 + 13 = 500 characters, the first length that is refused. Cutting the remark to
        // 480 gives 499, which is sent.
        for (int i = 0; i < 481; i++) {
            remark.append('x');
        }
        FormView view = this.send(RECEIVERS, "{'remarkfilters':'" + remark + "'}");
        // A refused send shows exactly one tip and sends nothing.
        assertEquals(Collections.singletonList("消息发送失败，消息内容长度超过500，请简化查询条件后重新操作。"), view.getTips());
        assertTrue(this.sent.isEmpty());

        remark.setLength(480);
        assertEquals(499, content(this.sendOne("{'remarkfilters':'" + remark + "'}")).length());
    }

    @Test
    void buildsSummaryAndLinkFromEveryFilter() {
        MessageInfo message = this.sendOne("{'projectfilter':[{'fbasedataid':{'number':'P1','id':11}},"
                + "{'fbasedataid':{'number':'P2','id':12}}],"
                + "'customerfilters':[{'fbasedataid':{'number':'C1','id':21}}],"
                + "'mroorderfilter':'W1;W2',"
                + "'projecttaskfilter':[{'fbasedataid':{'number':'T1','id':31}}],"
                + "'progroupfilter':[{'fbasedataid':{'number':'G1','id':41}}],"
                + "'professionafilter':[{'fbasedataid':{'number':'I1','id':51}}],"
                + "'areafilters':[{'fbasedataid':{'number':'A1','id':61}}],"
                + "'funclocationfilters':[{'fbasedataid':{'number':'F1','id':71}}],"
                + "'atachapternofilters':[{'fbasedataid':{'number':'H1','id':81}}],"
                + "'remarkfilters':'R','majorsignfilter':1,'restypefilter':',0,1,2,3,4,5',"
                + "'businessanglefilter':0,'readymroorderfilter':',A,B','readyprotaskfilter':',C,D',"
                + "'orderOrProject':'1'}");
        // Parts are joined by "; " with label and value. The project part comes first without a
        // leading separator, "W1;W2" is shown comma-joined, and the restype and readiness codes
        // are replaced by their labels.
        assertEquals("项目: P1,P2;  客户: C1; 检修工单:  W1,W2; 项目任务: T1; 工序组: G1; 行业: I1;"
                + " 工作区域: A1; 功能位置: F1; 章节号: H1; 备注: R; 重要工作标记: 是;"
                + " 资源类型: 物料,工具,设备,工卡,文件,技术支持; 业务视角: 计划; 就绪状态-检修工单: 未就绪,预计就绪;"
                + " 就绪状态-项目任务: 实际就绪,未提出需求; 查看维度: 按项目任务 " + CLOSING, content(message));
        // Unlike the summary, the link lists customers before projects. The order numbers are
        // URL-encoded (comma as %2C), while the remark and the restype and readiness codes are
        // copied raw under short parameter names.
        assertEquals(BASE_LINK + "&customerIds=21&projectIds=11,12&mroorderIds=W1%2CW2&projectTaskIds=31"
                + "&progroupIds=41&professionaIds=51&areaIds=61&funIds=71&atachIds=81&remak=R&maj=1"
                + "&restypefilter=,0,1,2,3,4,5&reo=,A,B&ret=,C,D&bus=0&orderOrProject=1",
                message.getContentUrl());
    }

    @Test
    void hooksReceiverFieldF7SelectionToPlugin() {
        List<BeforeF7SelectEvent> seen = new ArrayList<>();
        ResSendMsgFormPlugin plugin = new ResSendMsgFormPlugin() {
            @Override
            public void beforeF7Select(BeforeF7SelectEvent e) {
                seen.add(e);
            }
        };
        FormView view = ResSendMsgLauncher.openForm();
        ResSendMsgLauncher.send(view, plugin, 7L, RECEIVERS, null);
        assertEquals(1, seen.size());
        // The one event came from the receiver field, so registerListener attached the plug-in to
        // that field before the launcher picked receivers.
        assertEquals(view.getControl("receiver"), seen.get(0).getSource());

        // A form without the receiver field: registerListener still succeeds and OK finds no receiver.
        FormView bare = new FormView();
        // The launcher looks up btnok without a null check, so even the bare form needs this
        // button.
        bare.addControl(new Button("btnok"));
        ResSendMsgLauncher.send(bare, new ResSendMsgFormPlugin(), 7L, RECEIVERS, null);
        // The tip shows that OK still reached the plug-in and that registerListener coped with the
        // missing receiver field.
        assertEquals(Collections.singletonList("请先选择人员以确定消息接收人。"), bare.getTips());
    }

    @Test
    void skipsListRowsWithoutBasedataOrNumber() {
        MessageInfo message = this.sendOne("{'customerfilters':[{},{'fbasedataid':{'id':20}},"
                + "{'fbasedataid':{'number':'C1','id':21}}]}");
        // Rows without basedata or without a number are skipped, and id 20 is left out of the link
        // too. With no project part, the summary starts with "; ".
        assertEquals(";  客户: C1" + CLOSING, content(message));
        assertEquals(BASE_LINK + "&customerIds=21", message.getContentUrl());
    }

    @Test
    void labelsScalarFiltersByValue() {
        MessageInfo message = this.sendOne("{'majorsignfilter':0,'businessanglefilter':1,"
                + "'restypefilter':'2,0','orderOrProject':'0'}");
        // With "2,0" only 物料 appears, so the test expects the leading 2 to get no label. Major
        // sign 0 gives 否, and business angle 1 gives 执行.
        assertEquals("; 重要工作标记: 否; 资源类型: 物料; 业务视角: 执行; 查看维度: 按检修工单 " + CLOSING, content(message));
        assertEquals(BASE_LINK + "&maj=0&restypefilter=2,0&bus=1&orderOrProject=0", message.getContentUrl());

        message = this.sendOne("{'majorsignfilter':7,'businessanglefilter':7,'restypefilter':' ','orderOrProject':' '}");
        // Code 7 gives a blank label but still reaches the link. A blank restype is dropped from
        // the summary yet kept in the link. A blank orderOrProject leaves an empty label and is
        // left out of the link.
        assertEquals("; 重要工作标记:  ; 业务视角:  ; 查看维度: " + CLOSING, content(message));
        assertEquals(BASE_LINK + "&maj=7&restypefilter= &bus=7", message.getContentUrl());
    }

    @Test
    void withoutQueryParamsSendsEmptyContentAndBaseLink() {
        MessageInfo message = this.sendOne(null);
        // No query parameters give empty content, without even the closing sentence, and the bare
        // base link.
        assertEquals("", content(message));
        assertEquals(BASE_LINK, message.getContentUrl());
    }
}
