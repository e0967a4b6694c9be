// Fails: the click on the writer's name in a post starts an intent with no component (not WriterDetailActivity); not yet traced.
// A test method for ReadingTest (it uses that class's openPost and clickText helpers).

    @Test
    fun theWriterOfAPostOpensHisPage() {
        val post = ApiServer.data.posts[1]
        val activity = openPost(post.id)
        activity.clickText(post.writer.name)
        assertEquals(WriterDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
